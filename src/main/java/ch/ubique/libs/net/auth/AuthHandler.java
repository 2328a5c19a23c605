/*
 * Single-method callback whose onLoggedIn signals that a login has finished.
 */
package ch.ubique.libs.net.auth;

public interface AuthHandler {
	void onLoggedIn();
}
