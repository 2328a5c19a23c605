/*
 * Executor that posts each runnable to a LooperHandler bound to the main looper. Work therefore
 * runs later on the main thread, not inside execute.
 */
package tasks;

import android.os.Looper;

import looper.LooperHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final LooperHandler handler;

    public MainThreadExecutor() {
        this.handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
