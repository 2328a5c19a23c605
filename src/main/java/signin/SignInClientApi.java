/*
 * Client contract with two calls: requestSignIn reports through the given callbacks, and
 * disconnect ends the client.
 */
package signin;

import api.ApiDefinition;
import callbacks.SignInCallbacks;

public interface SignInClientApi extends ApiDefinition.ApiClient {
    void disconnect();


    void requestSignIn(SignInCallbacks callback);
}
