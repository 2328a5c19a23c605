/*
 * Callback receiving the exception from a failed task.
 */
package tasks;

public interface OnFailureListener {
    void onFailure(Exception exc);
}
