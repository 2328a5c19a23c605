package signin;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ApiDefinition;
import apiutil.ClientConfig;

/**
 * Client builder for sign-in.
 */
public final class SignInClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.ApiClient buildClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener) {
        // The untyped options argument is cast to SignInOptionsStub, so passing any other options
        // type throws ClassCastException.
        SignInOptionsStub signInOptions = (SignInOptionsStub) obj;
        throw null;
    }

}
