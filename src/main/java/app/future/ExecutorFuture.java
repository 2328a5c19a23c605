/*
 * Future extended with execute, which takes a Runnable and the Executor for it.
 */
package app.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutorFuture<V> extends Future<V> {

    void execute(Runnable runnable, Executor executor);
}
