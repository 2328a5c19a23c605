/*
 * A TaskListener that acts only on cancelled tasks: if a cancel listener was given, it runs a
 * CallbackRunnable of kind 1 holding this dispatcher on the executor. Tasks that finish any other
 * way are ignored.
 */
package tasks;

import dispatch.CallbackRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class CancelDispatcher implements TaskListener {
    public final Executor executor;
    @Nullable
    public final OnCanceledListener listener;
    public final Object lock = new Object();

    /**
     * Only a DirectExecutor is accepted, so the callback runs on the thread that completes the
     * task, before onTaskComplete returns.
     */
    public CancelDispatcher(DirectExecutor directExecutor, OnCanceledListener listener) {
        this.executor = directExecutor;
        this.listener = listener;
    }

    @Override
    public final void onTaskComplete(Task task) {
        if (task.isCanceled()) {
            // The null check is made under the lock that callbacks on this dispatcher can also
            // share.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CallbackRunnable(1, this));
        }
    }
}
