/*
 * Exposes a future whose outcome follows the given coroutine object through a handler registered
 * in init. On a CancellationException, the handler cancels the inner future; any other throwable
 * goes to the inner future's k method. All other overrides except isCancelled delegate directly.
 */
package app.work

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import y8.l0_2
import y8.o0_2

class JobListenableFuture<R>(coroutine: o0_2) : K5.a_2<R> {
    val future = z2.c_2<R>()
    var job : l0_2? = null
    init {
        // A null argument is ignored, so this handler passes only failures and cancellation to the
        // future.
        coroutine.Q {
            if (it != null) {                     // Failed or cancelled
                if (it is CancellationException) {
                    future.cancel(false)
                } else future.k(it)
            }
        }
    }
    override fun b(runnable: Runnable, executor: Executor) = future.b(runnable, executor)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = future.cancel(mayInterruptIfRunning)

    /**
     * Checks the type of the inner future's b field rather than calling its isCancelled.
     */
    override fun isCancelled() = future.b is z2.a_2.b_2

    override fun isDone(): Boolean = future.isDone()

    override fun get(): R = future.get()

    override fun get(timeout: Long, unit: TimeUnit): R = future.get(timeout, unit)

}
