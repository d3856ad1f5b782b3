package scheduler;

import io.reactivex.internal.schedulers.NewThreadWorker;

import disposables.Disposable;

public final class ScheduledRunnable implements Disposable, Runnable {

    public final Runnable delegate;
    public final SchedulerWorker w;
    public Thread runner;

    public ScheduledRunnable(Runnable delegate, SchedulerWorker w) {
        this.delegate = delegate;
        this.w = w;
    }

    @Override
    public void run() {
        // Recorded so that dispose can tell it is running on the task's own thread.
        runner = Thread.currentThread();
        try {
            delegate.run();
        } finally {
            // Runs even when the task throws. Runner is cleared afterwards, so a later dispose
            // from any thread goes to the worker.
            dispose();
            runner = null;
        }
    }

    // When called from the task's own thread, a thread worker's executor is shut down directly.
    @Override
    public void dispose() {
        if (runner == Thread.currentThread() && (Object) w instanceof NewThreadWorker) {
            NewThreadWorker sw = (NewThreadWorker) (Object) w;
            // The flag keeps shutdown to a single call from this path (NewThreadWorker.shutdown checks it).
            sw.shutdown();
        } else {
            w.dispose();
        }
    }
}
