/*
 * Callback invoked without arguments when a task is cancelled.
 */
package tasks;

public interface OnCanceledListener {
    void onCanceled();
}
