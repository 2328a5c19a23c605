/*
 * A TaskListener that passes every completed task, whatever its outcome, to an OnCompleteListener.
 * It returns early when no listener was given, and otherwise posts a DispatchRunnable of kind 0
 * that calls onComplete on the executor's thread.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class CompleteListenerDispatcher implements TaskListener {
    public final Executor executor;
    @Nullable
    public final OnCompleteListener listener;
    public final Object lock = new Object();

    public CompleteListenerDispatcher(Executor executor, OnCompleteListener onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // Kind 0 selects the DispatchRunnable branch that checks the listener again under this
        // lock and calls it with the task.
        this.executor.execute(new DispatchRunnable(this, 0, task));
    }
}
