/*
 * Callback receiving the result value of a successful task.
 */
package tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult tresult);
}
