/*
 * Unchecked exception that wraps another throwable as its cause.
 */
package tasks;

public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable th) {
        super(th);
    }
}
