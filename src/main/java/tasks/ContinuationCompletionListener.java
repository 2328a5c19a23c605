/*
 * Links a TaskImpl to a continuation. On task completion it posts a ListenerRunnable of kind 2
 * with itself and the task to the executor. Its success, failure and cancel callbacks copy the
 * matching outcome onto the stored TaskImpl, one call each.
 */
package tasks;

import dispatch.ListenerRunnable;

import java.util.concurrent.Executor;

public final class ContinuationCompletionListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, TaskListener {
    public final Executor executor;
    public final Continuation continuation;
    public final TaskImpl task;

    public ContinuationCompletionListener(Executor executor, Continuation continuation, TaskImpl taskImpl) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = taskImpl;
    }

    @Override
    public final void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        this.task.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult obj) {
        this.task.setResult(obj);
    }

    @Override
    public final void onTaskComplete(Task task) {
        executor.execute(new ListenerRunnable(2, this, task, false));
    }
}
