package androidx.work.impl.utils;

import androidx.work.ListenableWorker;

/**
 * The worker of a foreground-info request (package-private in WorkForegroundRunnable), for the merged
 * lambda of androidx.activity.u8b0_2 kind 14.
 */
public final class WorkForegroundAccess {
    private WorkForegroundAccess() {
    }

    public static ListenableWorker worker(WorkForegroundRunnable runnable) {
        return runnable.mWorker;
    }
}
