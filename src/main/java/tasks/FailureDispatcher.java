/*
 * A TaskListener that acts only on tasks that are neither successful nor cancelled. When a failure
 * listener was given, it posts a ListenerRunnable of kind 3 with itself and the task to its
 * executor.
 */
package tasks;

import dispatch.ListenerRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class FailureDispatcher implements TaskListener {
    public final Executor executor;
    @Nullable
    public final OnFailureListener listener;
    public final Object lock = new Object();

    public FailureDispatcher(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.listener = onFailureListener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Both outcomes are excluded, so a cancelled task never reaches the failure listener, even
        // when it is not successful.
        if (!(task.isSuccessful() || task.isCanceled())) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerRunnable(3, this, task, false));
        }
    }
}
