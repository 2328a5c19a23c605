package ch.ubique.libs.net;

import ch.ubique.libs.apache.http.NameValuePair;
import ch.ubique.libs.net.auth.AuthRequiredCallback;
import ch.ubique.libs.net.auth.TokenHandler;
import ch.ubique.libs.net.auth.model.AuthRefresh;
import ch.ubique.libs.net.auth.model.AuthResponse;
import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.exception.StatusCodeException;
import ch.ubique.libs.net.request.HttpPostUrlEncoded;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An enhanced AsyncLoader to support prevLoaders and authentications.
 * <p>
 * The following flow applies for an ongoing (original) request:
 * </p>
 * <p>
 * If any request fails with a 401 or 403, the 
 * {@link #setAuthenticationCallback authentication callback} is used to get the 
 * refreshed access token. This is either done by using the current refresh token 
 * or directly asking user for credentials (depending on implementation of the 
 * callback).
 * </p>
 * <p>
 * If this succeeds, all waiting requests are reloaded, otherwise an error
 * is handled based on the return code (a new authentication in case of 400 range
 * error codes).
 * </p>
 *
 * @param <T> The result type
 * @param <L> The type of the {@link Loader}
 */
public class AuthenticatedAsyncLoader<T, L extends CachedFileLoader<T>> extends
		AsyncPrevLoader<T, L> {

	/**
	 * Default property name that is used to transmit the OAuth 2.0 access
	 * token.
	 */
	public static final String HEADER_AUTHORIZATION = "Authorization";

	/**
	 * Once a request fails with INVALID_UNAUTHORIZED or INVALID_FORBIDDEN, we
	 * need to get a new access token using the refresh token or some
	 * alternative method.
	 */
	private static final Map<String, List<WaitingLoaderCallbacks>> loadersWaitingForRefresh = new HashMap<String, List<WaitingLoaderCallbacks>>();
	private static final Set<String> currentRefreshing = new HashSet<String>();

	/**
	 * Constructs a new AuthenticatedAsyncLoder.
	 */
	public AuthenticatedAsyncLoader() {
		super();
		setPreResultEnabled(false);
		setIgnoreCancellation(true);
	}

	/**
	 * Name-value pair used when creating the authentication header
	 *
	 * @param accessToken
	 *            The OAuth 2.0 access token
	 * @return String with content bearer with the accessToken
	 */
	private static String createAuthHeaderValue(final String accessToken) {
		return "Bearer " + accessToken;
	}

	/**
	 * Returns the callbacks waiting for a token refresh, with the service id as key
	 * @param serviceId The id to support multiple authenticated accounts
	 * @return Matching list of waiting callbacks
	 */
	private synchronized List<WaitingLoaderCallbacks> getWaitingLoaderCallbacks(String serviceId) {
		if (!loadersWaitingForRefresh.containsKey(serviceId)) {
			loadersWaitingForRefresh.put(serviceId, new LinkedList<WaitingLoaderCallbacks>());
		}
		return loadersWaitingForRefresh.get(serviceId);
	}

	private void handleLoadError(L loader, Exception e) {
		int statusCode = StatusCodeException.getStatusCode(e);

		// If error is of type logon required... (a request already reloaded after a refresh reports its error)
		if (requestWithAuth && authRequiredCallback != null && loader != refreshedLoader && (statusCode == 401 || statusCode == 403)) {
			refreshedLoader = loader;
			refreshAccessToken(loader);
		} else if (userErrorCallback != null) {
			userErrorCallback.onError(e);
		} else {
			e.printStackTrace();
		}
	}

	private void reauthenticate(final L loader) {
		if (authRequiredCallback == null || loader.getCanceller().isCancelled()) {
			return;
		}
		authRequiredCallback.onAuthRequired(() -> load(loader));
	}

	public static class WaitingLoaderCallbacks {
		private Runnable successCallback;
		private ErrorCallback errorCallback;

		public WaitingLoaderCallbacks(Runnable successCallback, ErrorCallback errorCallback) {
			this.successCallback = successCallback;
			this.errorCallback = errorCallback;
		}

		public Runnable getSuccessCallback() {
			return successCallback;
		}

		public ErrorCallback getErrorCallback() {
			return errorCallback;
		}
	}

	private void refreshAccessToken(final L loader) {

		List<WaitingLoaderCallbacks> waitingLoaderCallbacks = getWaitingLoaderCallbacks(tokenHandler.getServiceId());

		synchronized (waitingLoaderCallbacks) {
			waitingLoaderCallbacks.add(new WaitingLoaderCallbacks(() -> reloadAfterRefresh(loader), e -> handleRefreshError(e, loader)));
			if (!currentRefreshing.contains(tokenHandler.getServiceId())) {

				currentRefreshing.add(tokenHandler.getServiceId());

				List<NameValuePair> params = AuthRefresh.createNameValuePair(
						authRequiredCallback.getClientId(), authRequiredCallback.getUserName(),
						tokenHandler.getRefreshToken());
				HttpPostUrlEncoded refreshRequest = new HttpPostUrlEncoded(
						tokenHandler.getRefreshUrl(), params);
				authRequiredCallback.onPrepareRequest(refreshRequest);
				GsonLoader<AuthResponse> l = new GsonLoader<>(
						refreshRequest, AuthResponse.class);
				new AsyncLoader<AuthResponse, GsonLoader<AuthResponse>>()
					.setResultCallback((response, refreshLoader) -> succeedWaitingLoaders(waitingLoaderCallbacks, response, refreshLoader))
					.setErrorCallback(e -> failWaitingLoaders(waitingLoaderCallbacks, e))
					.load(l);
			}
		}

	}

	private void reloadAfterRefresh(CachedFileLoader loader) {
		load((L) loader);
	}

	// A 400 range response to the refresh request requires a new authentication
	private void handleRefreshError(Exception e, L loader) {
		if (400 <= StatusCodeException.getStatusCode(e) && StatusCodeException.getStatusCode(e) < 500) {
			reauthenticate(loader);
		} else if (userErrorCallback != null) {
			userErrorCallback.onError(e);
		} else {
			e.printStackTrace();
		}
	}

	private void succeedWaitingLoaders(List<WaitingLoaderCallbacks> waitingLoaderCallbacks, AuthResponse authResponse, Loader<AuthResponse> loader) {
		currentRefreshing.remove(tokenHandler.getServiceId());
		tokenHandler.setAccessToken(authResponse.getAccessToken());
		if (authResponse.getRefreshToken() != null) {
			tokenHandler.setRefreshToken(authResponse.getRefreshToken());
		}
		synchronized (waitingLoaderCallbacks) {
			for (WaitingLoaderCallbacks l: waitingLoaderCallbacks) {
				l.getSuccessCallback().run();
			}
			waitingLoaderCallbacks.clear();
		}
	}

	private void failWaitingLoaders(List<WaitingLoaderCallbacks> waitingLoaderCallbacks, Exception e) {
		currentRefreshing.remove(tokenHandler.getServiceId());
		if (e instanceof CancelledException) {
			return;
		}

		synchronized (waitingLoaderCallbacks) {
			for (WaitingLoaderCallbacks l: waitingLoaderCallbacks) {
				l.getErrorCallback().onError(e);
			}
			waitingLoaderCallbacks.clear();
		}
	}

	/// BEGIN CONFIG PART
	private AuthRequiredCallback authRequiredCallback;
	private L loader;
	private L refreshedLoader;
	private boolean requestWithAuth = true;
	private TokenHandler tokenHandler;
	private AsyncLoaderR.ErrorCallback userErrorCallback;

	public AuthenticatedAsyncLoader<T, L> setAuthenticationCallback(AuthRequiredCallback callback) {
		this.authRequiredCallback = callback;
		return this;
	}

	@Override
	public void load(final L loader) {
		this.loader = loader;

		if (requestWithAuth && tokenHandler == null) {
			throw new NullPointerException("TokenHandler is null");
		}

		if (requestWithAuth) {
			loader.getRequest().setHeader(HEADER_AUTHORIZATION, createAuthHeaderValue(tokenHandler.getAccessToken()));
		}

		super.setErrorCallback(e -> handleLoadError(loader, e));
		super.load(loader);
	}

	public void setRequestWithAuth(boolean authentication) {
		this.requestWithAuth = authentication;
	}

	@Override
	public AuthenticatedAsyncLoader<T, L> setErrorCallback(AsyncLoaderR.ErrorCallback errorCallback) {
		this.userErrorCallback = errorCallback;
		return this;
	}

	public AuthenticatedAsyncLoader<T, L> setTokenHandler(TokenHandler tokenHandler) {
		this.tokenHandler = tokenHandler;
		return this;
	}
}
