/*
 * Caches the first value built by a one-shot initializer, with a lock-free read first and a
 * synchronized recheck so that concurrent first callers build it only once. Once a value is
 * stored, later calls return it whatever argument they pass.
 */
package app.ui2

/**
 * Computes a value once from an argument and caches it, thread-safe
 */
open class AssetLoader<T, A>(var initializer: ((A) -> T)?) {

    @Volatile var value: T? = null

    operator fun get(arg: A): T {
        val v1 = value
        if (v1 != null) {
            return v1
        }

        return synchronized(this) {
            val v2 = value
            if (v2 != null) {
                v2
            } else {
                val newValue = initializer!!(arg)
                value = newValue
                // Dropping the initializer after a successful build frees whatever it captured; if
                // the initializer throws, the field stays null and the next call tries again.
                initializer = null
                newValue
            }
        }
    }

    fun getInstance(arg: A): T = get(arg)
}
