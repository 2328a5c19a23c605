/*
 * Holds shared sign-in defaults. The static block builds a builder and the profile and email
 * scopes once, at class load, and keeps none of them.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInScopes {
    public static final SignInDefaults defaultOptions = new SignInDefaults();

    static {
        new SignInClientBuilder();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
