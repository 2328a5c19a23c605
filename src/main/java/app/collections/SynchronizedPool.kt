/*
 * Wraps SimplePool so that acquire and release each run while holding one shared lock.
 */
package app.collections

import androidx.core.util.Pools

class SynchronizedPool<T : Any>(maxPoolSize: Int) : Pools.SimplePool<T>(maxPoolSize) {
    /**
     * Both overrides lock on this object, so only one acquire or release runs at a time.
     */
    val lock = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(element: T): Boolean {
        synchronized(lock) {
            return super.release(element)
        }
    }
}
