package androidx.work.impl;

import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.lang.reflect.Field;

/**
 * WorkManager state the merged lambdas of androidx.activity.u8b0_2 (kinds 11, 12, 15) read: the
 * worker wrapper's result future (package-private, read here in its package) and, through their
 * private fields, the time limiter's launcher and the constraint tracking worker's lock, flag and
 * outer future.
 */
public final class WorkInternals {
    private WorkInternals() {
    }

    public static SettableFuture<?> resultFuture(WorkerWrapper wrapper) {
        return wrapper.mWorkerResultFuture;
    }

    public static WorkLauncher launcher(TimeLimiter limiter) {
        return (WorkLauncher) read(TimeLimiter.class, limiter, "launcher");
    }

    public static Object lock(ConstraintTrackingWorker worker) {
        return read(ConstraintTrackingWorker.class, worker, "lock");
    }

    public static boolean constraintsUnmet(ConstraintTrackingWorker worker) {
        return (Boolean) read(ConstraintTrackingWorker.class, worker, "areConstraintsUnmet");
    }

    public static SettableFuture future(ConstraintTrackingWorker worker) {
        return (SettableFuture) read(ConstraintTrackingWorker.class, worker, "future");
    }

    private static Object read(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + "." + name, e);
        }
    }
}
