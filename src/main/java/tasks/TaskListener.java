/*
 * Callback that receives a task through onTaskComplete; CompletionQueue calls each enqueued
 * listener once.
 */
package tasks;

public interface TaskListener<TResult> {
    void onTaskComplete(Task task);
}
