/*
 * Declares an empty final holder class whose private constructor prevents instances.
 */
package ch.ubique.libs.okhttp;

//@formatter:off
public final class R_2 {

    private R_2() {
    }
}
//@formatter:on
