package ch.ubique.libs.net;

import ch.ubique.libs.net.exception.CancelledException;

import java.io.IOException;

/**
 * The interface for a loader that can be used to load/download objects such as images or other resources.
 * 
 */
public interface Loader<T> {

    /**
     * Represents a thread-safe cancellation handler.
     */
    public static class Canceller {
        private volatile boolean cancelled = false;
        private volatile Runnable cancellationCallback;

        public synchronized void cancel() {
            cancelled = true;
            if (cancellationCallback != null) {
                cancellationCallback.run();
            }
        }

        public void handleCancellation() throws CancelledException {
            if (cancelled) {
                onCancelled();
                throw new CancelledException();
            }
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void onCancelled() {
        }

        public synchronized void setCancellationCallback(Runnable cancellationCallback) {
            this.cancellationCallback = cancellationCallback;
        }
    }

    public static abstract class ProgressCallback {
        public abstract void onProgress(float progress);

        public long getContentLength() {
            return 0;
        }
    }

    public static interface CancellableLoader {
        /**
         * Returns true if the loader is cancellable and its canceller has been cancelled.
         */
        public static boolean isCancelled(Loader<?> loader) {
            return loader instanceof CancellableLoader && ((CancellableLoader) loader).getCanceller().isCancelled();
        }

        public void cancel();

        public Canceller getCanceller();
    }

    /**
     * Does the loading (and possibly parsing/decoding) of the remote object. Note: You should use <code>instanceof</code> to determine if this object is an instance of {@link CancellableLoader} and
     * if supported, call {@link CancellableLoader#cancel()} to cancel this Loader.
     * 
     * @return The loaded and parsed object. On cancellation and in case of any errors, exceptions are thrown.
     * 
     *         IOException in case of any network-level or IO-level errors while loading or parsing.
     * @throws InterruptedException
     *             If the executing thread is interrupted
     * @throws CancelledException
     *             If {@link CancellableLoader#cancel()} is called on this Loader if it implements the {@link CancellableLoader} interface.
     */
    public T load() throws CancelledException, IOException, InterruptedException;
}
