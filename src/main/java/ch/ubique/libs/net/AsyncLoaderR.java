package ch.ubique.libs.net;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ch.ubique.libs.net.exception.CancelledException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An extended AsyncLoader to support the {@link ResultPostProcessor}
 *
 * @param <T>
 *            The result type of the {@link Loader}
 * @param <L>
 *            The superclass of {@link Loader} this Loader can load
 * @param <R>
 *            The result type of the {@link ResultPostProcessor}
 */
public class AsyncLoaderR<T, L extends Loader<T>, R> {

	public interface ResultCallback<R, L> {
		void onResult(R result, L loader);
	}

	public static abstract class ResultCallbackS<R, L> implements ResultCallback<R, L> {

		public abstract void onResult(R result);

		@Override
		public void onResult(R result, L loader) {
			onResult(result);
		}
	}

	public interface ErrorCallback {
		void onError(Exception e);
	}

	public interface ResultPostProcessor<T, L, R> {
		R onResultPostProcess(T result, L loader) throws IOException;
	}

	@Deprecated
	public static abstract class ResultPostProcessingCallback<T, L, R> implements ResultPostProcessor<T, L, R> {

		public abstract R onResult(T result, L loader);

		@Override
		public R onResultPostProcess(T result, L loader) {
			return onResult(result, loader);
		}
	}

	public interface ErrorPostProcessor<L> {
		Exception onErrorPostProcess(Exception e, L loader);
	}

	@Deprecated
	public static abstract class ErrorPostProcessingCallback<L> implements ErrorPostProcessor<L> {

		public abstract Exception onError(Exception e, L loader);

		@Override
		public Exception onErrorPostProcess(Exception e, L loader) {
			return onError(e, loader);
		}
	}

	protected static final ExecutorService threadPool = Executors.newCachedThreadPool();
	protected Handler handler;
	protected View loadingView;
	protected ResultCallback<R, L> resultCallback;
	protected ErrorCallback errorCallback;
	protected ErrorPostProcessor<L> errorPostProcessor;
	protected ResultPostProcessor<T, L, R> resultPostProcessor;
	protected View resultView;
	protected View errorView;
	protected boolean ignoreCancellation;

	public AsyncLoaderR() {
		super();
		handler = new Handler(Looper.getMainLooper());
	}

	private void asyncLoad(L loader) {
		try {
			T result = loader.load();
			if (resultPostProcessor == null) {
				throw new IllegalStateException("ResultPostProcessor is required");
			}
			final R r = resultPostProcessor.onResultPostProcess(result, loader);
			if (resultCallback != null) {
				handler.post(() -> deliverResult(loader, r));
			}
		} catch (Exception e) {
			if (ignoreCancellation && e instanceof CancelledException) {
				return;
			}

			if (errorPostProcessor != null) {
				e = errorPostProcessor.onErrorPostProcess(e, loader);
			}

			final Exception exception = e;
			handler.post(() -> deliverError(loader, exception));
		}
	}

	private void deliverError(L loader, Exception e) {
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

	private void deliverResult(L loader, R result) {
		if (Loader.CancellableLoader.isCancelled(loader)) {
			if (!ignoreCancellation) {
				deliverError(loader, new CancelledException());
			}
			return;
		}
		showFeedbackView(resultView);
		resultCallback.onResult(result, loader);
	}

	private void startAsyncLoad(final L loader) {
		asyncLoad(loader);
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Starts the loading of the result of the given loader
	 * 
	 * @param loader
	 */
	public void load(final L loader) {
		showFeedbackView(loadingView);
		threadPool.execute(() -> startAsyncLoad(loader));
	}

	/**
	 * Sets the {@link ErrorCallback}.
	 * 
	 * @param errorCallback
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setErrorCallback(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
		return this;
	}

	@Deprecated
	public AsyncLoaderR<T, L, R> setErrorPostProcessing(
			ErrorPostProcessor<L> errorPostProcessor) {
		setErrorPostProcessor(errorPostProcessor);
		return this;
	}

	public AsyncLoaderR<T, L, R> setErrorPostProcessor(
			ErrorPostProcessor<L> errorPostProcessor) {
		this.errorPostProcessor = errorPostProcessor;
		return this;
	}

	/**
	 * Sets the view that should be shown in case anything went wrong during
	 * the loading
	 * 
	 * @param errorView
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setErrorView(View errorView) {
		this.errorView = errorView;
		return this;
	}

	/**
	 * Sets the handler to use for the callbacks
	 * 
	 * @param handler
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}

	public AsyncLoaderR<T, L, R> setIgnoreCancellation(boolean
			ignoreCancellation) {
		this.ignoreCancellation = ignoreCancellation;
		return this;
	}

	/**
	 * Sets the view that should be shown while the result is loaded
	 * 
	 * @param loadingView
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setLoadingView(View loadingView) {
		this.loadingView = loadingView;
		return this;
	}

	/**
	 * Sets the callback to handle the result of the loader
	 * 
	 * @param resultCallback
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setResultCallback(
			ResultCallback<R, L> resultCallback) {
		this.resultCallback = resultCallback;
		return this;
	}

	@Deprecated
	public AsyncLoaderR<T, L, R> setResultPostProcessing(
			ResultPostProcessor<T, L, R> resultPostProcessor) {
		setResultPostProcessor(resultPostProcessor);
		return this;
	}

	public AsyncLoaderR<T, L, R> setResultPostProcessor(
			ResultPostProcessor<T, L, R> resultPostProcessor) {
		this.resultPostProcessor = resultPostProcessor;
		return this;
	}

	/**
	 * Sets the view that should be shown after the result is successfully
	 * loaded
	 * 
	 * @param resultView
	 * @return
	 */
	public AsyncLoaderR<T, L, R> setResultView(View resultView) {
		this.resultView = resultView;
		return this;
	}

	public void showFeedbackView(View v) {
		if (loadingView != null) {
			loadingView
					.setVisibility(v == loadingView ? View.VISIBLE : View.GONE);
		}
		if (resultView != null) {
			resultView
					.setVisibility(v == resultView ? View.VISIBLE : View.GONE);
		}
		if (errorView != null) {
			errorView.setVisibility(v == errorView ? View.VISIBLE : View.GONE);
		}
	}

}
