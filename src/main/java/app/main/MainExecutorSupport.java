/*
 * Routes execute to MainThreadExecutor's serial executor; it works only on MainThreadExecutor
 * instances.
 */
package app.main;

public interface MainExecutorSupport {
    default void execute(Runnable runnable) {
        ((MainThreadExecutor) this).executor.execute(runnable);
    }
}
