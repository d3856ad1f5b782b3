/*
 * Worker that schedules runnables; execute forwards to schedule in nanoseconds and discards the
 * returned handle.
 */
package scheduler;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

public abstract class SchedulerWorker implements Disposable {
    public abstract Disposable schedule(Runnable run, TimeUnit unit);

    public void execute(Runnable delegate) {
        this.schedule(delegate, TimeUnit.NANOSECONDS);
    }
}
