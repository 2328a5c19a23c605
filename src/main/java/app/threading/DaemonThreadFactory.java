package app.threading;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;

/**
 * ThreadFactory that gives every thread the same name and the daemon setting chosen at
 * construction.
 */
public final class DaemonThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public DaemonThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = namePrefix;
        // namePrefix is used as the whole thread name, so all threads share it. A null namePrefix
        // fails checkNotNullParameter before any thread is created.
        Intrinsics.checkNotNullParameter(name, "$name");
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
