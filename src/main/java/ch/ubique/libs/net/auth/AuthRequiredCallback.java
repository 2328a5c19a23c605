/*
 * Hooks to adjust an HttpUriRequest, react to a required login through an AuthHandler, and supply
 * user and client identifiers.
 */
package ch.ubique.libs.net.auth;

import ch.ubique.libs.apache.http.client.methods.HttpUriRequest;

public interface AuthRequiredCallback {
	void onPrepareRequest(HttpUriRequest request);
	void onAuthRequired(AuthHandler handler);
	String getUserName();
	String getClientId();
}
