/*
 * Produces threads from the platform default factory, each running its task inside a
 * RunnableWrapper and all carrying the same supplied name, so threads from one factory share one
 * name.
 */
package app.threads;

import messenger.ipc.RunnableWrapper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors. defaultThreadFactory();;
    public final String threadName;


    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        RunnableWrapper wrappedRunnable = new RunnableWrapper(3,runnable);
        Thread thread = defaultFactory.newThread(wrappedRunnable);
        thread.setName(threadName);
        return thread;
    }
}
