/*
 * Holds int constants grouped in a nested class; private constructors stop either class from being
 * instantiated.
 */
package ch.ubique.libs.utils;

//@formatter:off
public final class R_2 {

    private R_2() {
    }

    public static final class integer {

        public static final int dp_1 = 2131361801;
        public static final int dp_2 = 2131361802;
        public static final int dp_3 = 2131361803;
        public static final int dp_4 = 2131361804;
        public static final int dp_5 = 2131361805;

        private integer() {
        }
    }
}
//@formatter:on
