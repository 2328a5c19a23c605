package ch.ubique.libs.net;

import ch.ubique.libs.net.exception.CancelledException;

/**
 * An enhanced AsyncLoader that supports {@link PrevLoader}s.
 *
 * @param <T> The result type
 * @param <L> The type of the {@link Loader}
 */
public class AsyncPrevLoader<T, L extends Loader<T> & PrevLoader<T>> extends AsyncLoader<T, L> {

	private boolean instaResult=false;

	private void asyncLoadPreviousResult(L loader) {
		try {
			T result = loader.loadPreResult();
			if (resultPostProcessor == null) {
				throw new IllegalStateException("ResultPostProcessor is required");
			}
			final T r = resultPostProcessor.onResultPostProcess(result,
					loader);
			if (resultCallback != null) {
				handler.post(() -> deliverPreResult(loader, r));
			}
		} catch (Exception e) {
			if (ignoreCancellation && e instanceof CancelledException) {
				return;
			}

			if (errorPostProcessor != null) {
				e = errorPostProcessor.onErrorPostProcess(e, loader);
			}

			final Exception exception = e;
			handler.post(() -> deliverPreError(loader, exception));
		}
	}

	private void deliverPreError(L loader, Exception e) {
		if (Loader.CancellableLoader.isCancelled(loader) && ignoreCancellation) {
			return;
		}

		showFeedbackView(errorView);
		if (errorCallback != null) {
			errorCallback.onError(e);
		} else {
			e.printStackTrace();
		}
	}

	private void deliverPreResult(L loader, T result) {
		if (Loader.CancellableLoader.isCancelled(loader)) {
			if (!ignoreCancellation) {
				showFeedbackView(errorView);
				if (errorCallback != null) {
					errorCallback.onError(new CancelledException());
				}
			}
			return;
		}
		showFeedbackView(resultView);
		resultCallback.onResult(result, loader);
	}

	private void startPrevLoad(final L loader) {
		asyncLoadPreviousResult(loader);
		// If the loader is cached and the expiration date hasn't passed, we don't reload
		if (loader instanceof CachedFileLoader &&
				((CachedFileLoader<?>) loader).getResponseNextRefresh() > CachedFileLoader.unixtime()) {
			return;
		}
		handler.post(() -> loadDirect(loader));
	}

	private void loadDirect(L loader) {
		super.load(loader);
	}

	/**
	 * Starts the loading of the result of the given loader with a
	 * preview, if provided by the loader.
	 *
	 * @param loader The loader to be executed
	 *
	 * @see PrevLoader
	 * @see AsyncLoader#load(Loader)
	 */
	@Override
	public void load(final L loader) {
		if(instaResult){
			threadPool.execute(() -> startPrevLoad(loader));
		} else {
			super.load(loader);
		}
	}

	/**
	 * Sets whether to load values provided by a PrevLoader in a separate step.
	 *
	 * @param instaResult state whether to load the content in one step or not.
	 * @return
	 */
	public AsyncPrevLoader<T, L> setPreResultEnabled(boolean instaResult) {
		this.instaResult = instaResult;
		return this;
	}
}
