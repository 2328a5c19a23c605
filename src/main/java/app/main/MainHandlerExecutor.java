package app.main;

import java.util.concurrent.Executor;

// Runs tasks on the main thread through the owner's handler.
public final class MainHandlerExecutor implements Executor {
    public final MainThreadExecutor owner;

    public MainHandlerExecutor(MainThreadExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Always posts, even when called on the main thread, so tasks run later and in posting
        // order.
        owner.mainHandler.post(runnable);
    }
}
