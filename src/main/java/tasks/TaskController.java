package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Tasks waiting to run, one at a time, on the controller's scheduler.
 */
public final class TaskController {
    public final Executor scheduler;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public TaskController(Executor scheduler) {
        this.scheduler = scheduler;
    }
}
