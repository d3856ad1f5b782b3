/*
 * Creates a pool's threads, naming each after the pool with a number from a shared counter and
 * setting daemon status from the constructor.
 */
package executor;

import java.util.concurrent.ThreadFactory;

import threading.ThreadCounter;

/**
 * The thread factory of ExecutorBuilder's pools: numbered threads under the pool's name.
 */
public final class ToastHelper implements ThreadFactory {
    public final ThreadCounter counter;
    public final String name;
    public final boolean daemon;

    public ToastHelper(ThreadCounter counter, String name, boolean daemon) {
        this.counter = counter;
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement gives each thread its own number even under concurrent calls; with name
        // "io" and a counter at 0, the first two are io-thread-0 and io-thread-1.
        Thread thread = new Thread(runnable, name + "-thread-" + counter.count.getAndIncrement());
        // Daemon threads don't keep the JVM alive.
        thread.setDaemon(daemon);
        return thread;
    }
}
