package app.future;

import java.util.concurrent.Executor;

/**
 * One listener of a resolvable future: the task, the executor it runs on, and the next listener.
 */
public final class ListenerEntry {
    public final Runnable task;
    public final Executor executor;
    public ListenerEntry next;

    public ListenerEntry(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
