package app.collections

import Y5.b_2

class SynchronizedPool<T>(maxPoolSize: Int) : b_2<T>(maxPoolSize, 1) {
    val lock = Any()

    override fun a(): T? {
        synchronized(lock) {
            return super.a()
        }
    }

    override fun e(element: T): Boolean {
        synchronized(lock) {
            return super.e(element)
        }
    }
}
