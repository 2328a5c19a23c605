/*
 * Callback that maps a finished Task to a value of another type and may throw IOException.
 */
package tasks;

import java.io.IOException;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws IOException;
}
