/*
 * Maps a successful result to a new Task and may throw JSONException.
 */
package tasks;

import org.json.JSONException;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult tresult) throws JSONException;
}
