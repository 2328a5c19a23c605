/*
 * Owns one TaskImpl and completes it from outside. setResult hands the value to the task, while
 * the try methods mark the task complete themselves under its lock. Whichever call comes first
 * wins, and its listeners are then dispatched outside that lock.
 */
package tasks;

import common.Preconditions;

public final class TaskCompletionSource<TResult> {
    public final TaskImpl task = new TaskImpl();

    public final void setResult(TResult tResult) {
        this.task.setResult(tResult);
    }

    public final boolean trySetException(Exception exc) {
        TaskImpl task = this.task;
        // A null exception is rejected before any lock is taken, so it never becomes the task's
        // outcome.
        Preconditions.checkNotNull(exc, "Exception must not be null");
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            // complete is checked and set inside one lock, so a second caller sees true and
            // returns false without changing the stored outcome.
            task.complete = true;
            task.exception = exc;
        }
        // Dispatch runs after the lock is released, so listeners that call back into the task do
        // not run under task.lock.
        task.listenerQueue.dispatch(task);
        return true;
    }

    public final void trySetResult(Object result) {
        TaskImpl task = this.task;
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.result = result;
        }
        task.listenerQueue.dispatch(task);
    }
}
