/*
 * Shared executors: one runs work inline on the caller's thread, one posts it to the main thread.
 */
package tasks;

public final class TaskExecutors {
    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor();
    public static final MainThreadExecutor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
}
