/*
 * Static entry points that attach overlays to a MapViewRenderer or remove all of them. Each one
 * forwards straight to a static native method on CppProxy, and the handler objects it returns come
 * from native code. CppProxy also wraps a native handle, which is released at most once, either
 * through _djinni_private_destroy or from finalize.
 */
package ch.bk.voteinfo.shared.map;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Factory functions for creating overlay handlers on a map renderer.
 */
public abstract class MapOverlayFactory {

    public static RegionOverlayHandler addRegionOverlay(MapViewRenderer renderer,
                                                        RegionOverlayCallbacks callbacks,
                                                        boolean isDarkmode) {
        return CppProxy.addRegionOverlay(renderer, callbacks, isDarkmode);
    }

    public static WahlenRegionOverlayHandler addWahlenOverviewOverlay(MapViewRenderer renderer) {
        return CppProxy.addWahlenOverviewOverlay(renderer);
    }

    public static void removeAllOverlays(MapViewRenderer renderer) {
        CppProxy.removeAllOverlays(renderer);
    }

    public static final class CppProxy extends MapOverlayFactory
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so every constructed proxy holds a non-zero native
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet lets only the first caller release the handle, whether an explicit destroy
            // and finalization repeat or race; later calls do nothing.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native handle during finalization if it was never destroyed explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        public static native RegionOverlayHandler addRegionOverlay(MapViewRenderer renderer,
                                                                   RegionOverlayCallbacks callbacks,
                                                                   boolean isDarkmode);
        public static native WahlenRegionOverlayHandler addWahlenOverviewOverlay(MapViewRenderer renderer);
        public static native void removeAllOverlays(MapViewRenderer renderer);

        private native void nativeDestroy(long nativeRef);
    }
}
