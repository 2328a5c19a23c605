package signin;

import api.ApiDefinition;

/**
 * Options type that SignInClientBuilder casts its options argument to.
 */
public final class SignInOptionsStub implements ApiDefinition.Options {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
