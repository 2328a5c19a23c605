/*
 * Copies an outcome onto a TaskImpl: on completion it posts a ForwardRunnable to the executor, and
 * its success, failure and cancel callbacks set the matching outcome on the stored task. The state
 * object is kept alongside the task for use by that flow.
 */
package tasks;

import relay.ForwardRunnable;

import java.util.concurrent.Executor;

public final class TaskForwarder implements TaskListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    public final Object state;
    public final TaskImpl task;

    public TaskForwarder(Executor executor, Object obj, TaskImpl taskImpl, int i) {
        this.kind = i;
        this.executor = executor;
        this.state = obj;
        this.task = taskImpl;
    }

    @Override
    public void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Forwarder kind 0 posts a ForwardRunnable of kind 1; any other forwarder kind posts kind
        // 2.
        switch (this.kind) {
            case 0:
                this.executor.execute(new ForwardRunnable(this, 1, task));
                return;
            default:
                this.executor.execute(new ForwardRunnable(this, 2, task));
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        this.task.setException(exc);
    }

    @Override
    public void onSuccess(Object obj) {
        this.task.setResult(obj);
    }
}
