package ch.ubique.libs.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ch.ubique.libs.net.exception.CancelledException;
import ch.ubique.libs.net.util.BitmapMemoryCache;

import java.io.IOException;

/**
 * Loads an image asynchronously into an image view and caches the results for later use.
 */
public class AsyncImageViewLoader<L extends Loader<Bitmap> & ImageViewLoader> {
    protected AsyncLoaderR.ErrorCallback errorCallback;

    protected AsyncLoaderR.ResultCallback<Bitmap, L> resultCallback;

    private int errorResId = 0;

    private boolean asyncCache = false;

    private void publishResult(Bitmap result, L loader, ImageView imageView) {
        imageView.setImageBitmap(result);
        final AsyncLoaderR.ResultCallback<Bitmap, L> resultCallback = this.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(result, loader);
        }
    }

    /**
     * Configures asynchronous caching of the given loader.
     *
     * If enabled, a valid cached bitmap is also read through an AsyncLoader and published once that has finished.
     *
     * If disabled, a cached bitmap is published immediately; otherwise the loader is executed in an AsyncLoader.
     *
     * @param asyncCache whether to access the cache asynchronously
     * @return this
     */
    public AsyncImageViewLoader<L> asyncCache(boolean asyncCache) {
        this.asyncCache = asyncCache;
        return this;
    }

    /**
     * Loads a image into a ImageView. The ResultCallback will be called immediately if a cached bitmap is available
     * and asynchronous caching is disabled.
     *
     * @param loader    the loader to load the image
     * @param imageView the target image view
     */
    public void load(final L loader, final ImageView imageView) {
        final String id = loader.getImageFile().getAbsolutePath();

        imageView.setTag(loader);

        final AsyncLoaderR.ErrorCallback loadErrorCallback = new AsyncLoaderR.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                if (imageView.getTag() != loader) {
                    return;
                }

                if (errorResId != 0) {
                    imageView.setImageResource(errorResId);
                } else {
                    imageView.setImageResource(android.R.color.transparent);
                }

                imageView.setTag(null);

                e.printStackTrace();

                AsyncLoaderR.ErrorCallback errorCallback = AsyncImageViewLoader.this.errorCallback;
                if (errorCallback != null) {
                    errorCallback.onError(e);
                }
            }
        };

        if (!asyncCache) {
            final Bitmap cachedBitmap = BitmapMemoryCache.get(id);

            if (cachedBitmap != null) {
                if (loader instanceof CachedFileLoader) {
                    ((CachedFileLoader) loader).setLoadedFromCache(true);
                }

                publishResult(cachedBitmap, loader, imageView);
                return;
            }
        } else if (BitmapMemoryCache.hasValid(id)) {
            // Use AsyncLoader for cache access to get into a background thread.
            new AsyncLoader<Bitmap, Loader<Bitmap>>()
                    .setResultCallback(new AsyncLoaderR.ResultCallback<Bitmap, Loader<Bitmap>>() {
                        @Override
                        public void onResult(Bitmap result, Loader<Bitmap> resultLoader) {
                            if (imageView.getTag() != loader) {
                                return;
                            }

                            publishResult(result, loader, imageView);
                            imageView.setTag(null);
                        }
                    })
                    .setErrorCallback(loadErrorCallback)
                    .load(new Loader<Bitmap>() {
                        @Override
                        public Bitmap load() throws CancelledException, IOException, InterruptedException {
                            final Bitmap cachedBitmap = BitmapMemoryCache.get(id);

                            if (cachedBitmap != null) {
                                if (loader instanceof CachedFileLoader) {
                                    ((CachedFileLoader) loader).setLoadedFromCache(true);
                                }

                                return cachedBitmap;
                            }

                            return loader.load();
                        }
                    });

            return;
        }

        new AsyncLoader<Bitmap, L>()
                .setResultPostProcessor(new AsyncLoader.ResultPostProcessor<Bitmap, L>() {
                    @Override
                    public Bitmap onResultPostProcess(Bitmap result, L resultLoader) {
                        if (resultLoader instanceof CachedFileLoader) {
                            CachedFileLoader cachedLoader = (CachedFileLoader) resultLoader;

                            if (cachedLoader.getResponseExpires() > System.currentTimeMillis()) {
                                BitmapMemoryCache.put(id, resultLoader.getImageFile(), cachedLoader.getResponseExpires());
                            }
                        } else {
                            BitmapMemoryCache.put(id, resultLoader.getImageFile(), System.currentTimeMillis() + 3600000L);
                        }

                        return result;
                    }
                })
                .setResultCallback(new AsyncLoaderR.ResultCallback<Bitmap, L>() {
                    @Override
                    public void onResult(Bitmap result, L resultLoader) {
                        if (imageView.getTag() != resultLoader) {
                            return;
                        }

                        publishResult(result, resultLoader, imageView);
                        imageView.setTag(null);
                    }
                })
                .setErrorCallback(loadErrorCallback)
                .load(loader);
    }

    /**
     * Sets a callback that will be invoked in the event of an exception during loading.
     *
     * @param callback the callback to invoke
     * @return this
     */
    public AsyncImageViewLoader<L> setErrorCallback(AsyncLoaderR.ErrorCallback callback) {
        errorCallback = callback;
        return this;
    }

    /**
     * Sets a drawable/image to display in case of an error.
     *
     * @param errorResourceId the resource id of the drawable/image to display
     * @return this
     */
    public AsyncImageViewLoader<L> setErrorResource(int errorResourceId) {
        errorResId = errorResourceId;
        return this;
    }

    /**
     * Sets a callback that will be invoked after loading has completed.
     *
     * @param callback the callback to invoke
     * @return this
     */
    public AsyncImageViewLoader<L> setResultCallback(AsyncLoaderR.ResultCallback<Bitmap, L> callback) {
        resultCallback = callback;
        return this;
    }
}
