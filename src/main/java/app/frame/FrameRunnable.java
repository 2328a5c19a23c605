package app.frame;

import android.view.Choreographer;

/**
 * Helper to model a {@link Runnable} as frame callback.
 */
public final class FrameRunnable implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long _unused) {
        runnable.run();
    }
}
