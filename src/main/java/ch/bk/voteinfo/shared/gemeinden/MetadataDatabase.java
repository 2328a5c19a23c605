/*
 * Declares lookups of municipalities by one id, by a list of ids, and by a name fragment within a
 * given set. Its implementation forwards every call to native code. databaseWithPath obtains an
 * instance from a path and an access token through a native factory. CppProxy keeps the native
 * handle, passes it into each native method, and releases it at most once, either on an explicit
 * destroy call or when the garbage collector finalizes the proxy.
 */
package ch.bk.voteinfo.shared.gemeinden;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MetadataDatabase {

    public static MetadataDatabase databaseWithPath(String path, String accessToken) {
        return CppProxy.databaseWithPath(path, accessToken);
    }

    /**
     * Locate a Gemeinde (by Bfs)
     *
     * @param bfs the Gemeinde id
     * @return the Gemeinde
     */
    public abstract Gemeinde gemeinde(int bfs);

    /**
     * Locate Gemeinden (by Bfs)
     *
     * @param bfsList the Gemeinde ids
     * @return the Gemeinden
     */
    public abstract ArrayList<Gemeinde> gemeinden(ArrayList<Integer> bfsList);

    /**
     * Search locations by name
     *
     * @param fragment the search string
     * @param filter   the Gemeinden to filter by
     * @return the matching locations
     */
    public abstract ArrayList<Gemeinde> search(String fragment, ArrayList<Gemeinde> filter);

    public static final class CppProxy extends MetadataDatabase {

        /**
         * The handle is owned by this proxy, and the constructor guarantees it is never zero.
         */
        private final long nativeRef;
        /**
         * Guards the release so that an explicit destroy and finalize, even on different threads,
         * free the handle only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected so the proxy cannot wrap a missing native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet flips the flag atomically, so only the first caller sees false and calls
            // nativeDestroy; later calls do nothing.
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        @Override
        public void finalize() throws Throwable {
            // Releases the native side before the superclass finalizer runs; if destroy was
            // already called, this step does nothing.
            _djinni_private_destroy();
            super.finalize();
        }

        public static native MetadataDatabase databaseWithPath(String path, String accessToken);

        @Override
        public Gemeinde gemeinde(int bfs) {
            // Each lookup passes the stored handle, because the native methods receive their
            // target object through it rather than through this proxy.
            return native_gemeinde(this.nativeRef, bfs);
        }

        private native Gemeinde native_gemeinde(long _nativeRef, int bfs);

        @Override
        public ArrayList<Gemeinde> gemeinden(ArrayList<Integer> bfsList) {
            return native_gemeinden(this.nativeRef, bfsList);
        }

        private native ArrayList<Gemeinde> native_gemeinden(long _nativeRef, ArrayList<Integer> bfsList);

        @Override
        public ArrayList<Gemeinde> search(String fragment, ArrayList<Gemeinde> filter) {
            return native_search(this.nativeRef, fragment, filter);
        }

        private native ArrayList<Gemeinde> native_search(long _nativeRef, String fragment, ArrayList<Gemeinde> filter);
    }
}
