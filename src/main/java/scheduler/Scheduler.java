/*
 * Base for schedulers that run tasks on workers: each scheduleDirect call creates a fresh worker,
 * wraps the task in a ScheduledRunnable bound to that worker, and schedules it.
 */
package scheduler;


import java.util.concurrent.TimeUnit;

import disposables.Disposable;

public abstract class Scheduler {
    // Reads the drift tolerance setting; the computed value is not kept.
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract SchedulerWorker createWorker();

    public Disposable scheduleDirect(Runnable task) {
        return this.scheduleDirect(task, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirect(Runnable task, TimeUnit unit) {
        SchedulerWorker w = this.createWorker();
        ScheduledRunnable sr = new ScheduledRunnable(task, w);
        w.schedule(sr, unit);
        // The wrapper is the caller's handle, and disposing it disposes or shuts down the worker
        // created above.
        return sr;
    }
}
