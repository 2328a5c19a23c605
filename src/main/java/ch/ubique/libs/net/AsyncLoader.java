package ch.ubique.libs.net;

/**
 * Runs a Loader whose result is passed through unchanged unless another post processor is set.
 *
 * @param <T> the return type of the loader
 * @param <L> the loader type
 */
public class AsyncLoader<T, L extends Loader<T>> extends AsyncLoaderR<T, L, T> {
    public AsyncLoader() {
        setResultPostProcessor(new ResultPostProcessor<T, L>() {
            @Override
            public T onResultPostProcess(T result, L resultLoader) {
                return result;
            }
        });
    }

    public interface ErrorPostProcessor<L> extends AsyncLoaderR.ErrorPostProcessor<L> {}

    @Deprecated
    public static abstract class ErrorPostProcessingCallback<L> implements AsyncLoaderR.ErrorPostProcessor<L> {
        public Exception onError(Exception e, L loader) {
            return onErrorPostProcess(e, loader);
        }

        @Override
        public Exception onErrorPostProcess(Exception e, L resultLoader) {
            return onError(e, resultLoader);
        }
    }

    public interface ErrorCallback extends AsyncLoaderR.ErrorCallback {
        @Override
        void onError(Exception e);
    }

    public interface ResultPostProcessor<T, L> extends AsyncLoaderR.ResultPostProcessor<T, L, T> {
        @Override
        T onResultPostProcess(T result, L resultLoader);
    }

    @Deprecated
    public static abstract class ResultPostProcessingCallback<T, L> implements ResultPostProcessor<T, L> {
        @Override
        public T onResultPostProcess(T result, L resultLoader) {
            return onResult(result, resultLoader);
        }

        /**
         * Called after loading has completed.
         *
         * @param result       the result to process/return
         * @param resultLoader the loader that completed successfully
         * @return the result instance to return
         */
        public abstract T onResult(T result, L resultLoader);
    }

    public interface ResultCallback<R, L> extends AsyncLoaderR.ResultCallback<R, L> {
        @Override
        void onResult(R result, L resultLoader);
    }
}
