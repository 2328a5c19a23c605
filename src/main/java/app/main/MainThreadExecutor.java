/*
 * Holds two executors: a SerialExecutor built around the given executor, used by the inherited
 * execute, and a main-looper Handler with an adapter that posts tasks to the main thread.
 */
package app.main;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.system.SerialExecutor;

public final class MainThreadExecutor implements MainExecutorSupport {
    public final SerialExecutor executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainHandlerExecutor mainExecutorAdapter = new MainHandlerExecutor(this);

    public MainThreadExecutor(Executor executor) {
        this.executor = new SerialExecutor(executor);
    }
}
