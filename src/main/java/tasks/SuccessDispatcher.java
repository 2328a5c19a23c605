/*
 * A TaskListener that acts only on successful tasks. When a success listener was given, it posts a
 * ResultRunnable of kind 1 with itself and the task to its executor; failed and cancelled tasks
 * are ignored.
 */
package tasks;

import dispatch.ResultRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class SuccessDispatcher implements TaskListener {
    public final Executor executor;
    @Nullable
    public final OnSuccessListener listener;
    public final Object lock = new Object();

    public SuccessDispatcher(Executor executor, OnSuccessListener onSuccessListener) {
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Only successful tasks pass; for a failed or cancelled one, this method returns without
        // taking the lock.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ResultRunnable(1, this, task, false));
        }
    }
}
