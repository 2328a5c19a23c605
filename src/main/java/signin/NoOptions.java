/*
 * Options type that carries no values. Any two NoOptions are equal and every instance has the same
 * hash, so all of them count as one set of options. INSTANCE is a shared instance.
 */
package signin;

import api.ApiDefinition;
import apiutil.ObjectUtils;

import java.util.Arrays;

public final class NoOptions implements ApiDefinition.Options {
    public static final NoOptions INSTANCE = new NoOptions(0);

    public NoOptions() {
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptions)) {
            return false;
        }
        NoOptions noOptions = (NoOptions) obj;
        noOptions.getClass();
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    public int hashCode() {
        // The array is built from constants only, so the result is the same for every instance and
        // matches equals.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    /**
     * The int argument is ignored; INSTANCE is created through this constructor.
     */
    public NoOptions(int i) {
    }
}
