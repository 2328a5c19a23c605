package app.frame;

import android.view.Choreographer;

import java.util.concurrent.Executor;

/**
 * Executor that can be used with {@link Runnable} to synchronize to the display refresh.
 * Uses {@link android.view.Choreographer} to send a callback that synchronizes
 * with the device refresh.
 */
public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void execute(Runnable runnable) {
        FrameRunnable fr = new FrameRunnable(runnable);
        choreographer.postFrameCallback(fr);
    }
}
