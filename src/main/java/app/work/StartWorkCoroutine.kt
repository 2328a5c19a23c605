/*
 * Calls the worker's g and passes its result to u.j, or passes any Throwable, including a
 * cancellation, to u.k.
 */
package app.work

import androidx.work.CoroutineWorker

suspend fun startWork(worker : CoroutineWorker) { 
    try {
        val result=worker.g()
        worker.u.j(result)
    } catch (t : Throwable) {
        worker.u.k(t)
    }


}
