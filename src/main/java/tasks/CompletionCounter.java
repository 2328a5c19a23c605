/*
 * Joins the outcomes of a fixed number of tasks into one TaskImpl. Each success, failure or cancel
 * callback updates its counter under one lock and then calls checkComplete. Once the counts add up
 * to the total, the combined task fails if any task failed, is cancelled if any was cancelled, and
 * otherwise succeeds with a null result.
 */
package tasks;

import java.util.concurrent.ExecutionException;

public final class CompletionCounter<T> implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final TaskImpl task;
    public final int total;
    public int successCount = 0;
    public int failureCount = 0;
    public int cancelCount = 0;
    /**
     * Only the latest failure is kept, and it becomes the cause of the combined exception.
     */
    public Exception exception = null;
    public boolean cancelled = false;
    public final Object lock = new Object();

    public CompletionCounter(int i, TaskImpl taskImpl) {
        this.total = i;
        this.task = taskImpl;
    }

    // Completes the combined task once every underlying task has reported back.
    public final void checkComplete() {
        int i = successCount;
        int i2 = failureCount;
        int i3 = this.total;
        // Equality rather than >= means extra callbacks push the sum past the total and never
        // complete the task a second time. With a total of 0, the sums match at once and the task
        // gets a null result. Example: with a total of 3, two successes and one failure give 3, so
        // the task gets "1 out of 3 underlying tasks failed".
        if ((cancelCount + i2) + i == i3) {
            // A failure takes precedence over a cancellation, so one failure plus one cancel still
            // ends in an exception.
            if (this.exception != null) {
                TaskImpl taskImpl = this.task;
                StringBuilder sb = new StringBuilder();
                sb.append(failureCount);
                sb.append(" out of ");
                sb.append(this.total);
                sb.append(" underlying tasks failed");
                taskImpl.setException(new ExecutionException(sb.toString(), this.exception));
            } else if (this.cancelled) {
                this.task.setCanceled();
            } else {
                this.task.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.cancelled = true;
            checkComplete();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            this.exception = exc;
            checkComplete();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        synchronized (this.lock) {
            this.successCount++;
            checkComplete();
        }
    }
}
