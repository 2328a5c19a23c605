/*
 * Hands a list of region triangulations to a native static method and returns the list of Center
 * values it computes. The nested proxy wraps a non-zero native handle and releases it at most
 * once. An atomic flag guards the release, and finalization calls it as a fallback.
 */
package ch.bk.voteinfo.shared.polylabel;

import ch.bk.voteinfo.shared.map.RegionTriangulation;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PolylabelMetadataFactory {
    public static ArrayList<Center> computeCenters(ArrayList<RegionTriangulation> list) {
        return CppProxy.computeCenters(list);
    }

    public static final class CppProxy extends PolylabelMetadataFactory {
        private final AtomicBoolean destroyed;
        private final long nativeRef;

        public static native ArrayList<Center> computeCenters(ArrayList<RegionTriangulation> mapRegionsInfo);

        private native void nativeDestroy(long nativeRef);

        private CppProxy(long nativeRef) {
            super();
            this.destroyed = new AtomicBoolean(false);
            // A zero handle is rejected at construction, so the destroy path never passes zero to
            // the native release.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }

            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet lets only the first caller see false, so repeated or concurrent calls,
            // explicit or from finalize, release the handle once.
            boolean alreadyDestroyed = this.destroyed.getAndSet(true);
            if (!alreadyDestroyed) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            this._djinni_private_destroy();
            super.finalize();
        }
    }
}
