package tasks;

import hu.norrevo.hos.utils.ActivityTracker;

/**
 * Runs a short while after the last visible activity paused (ActivityTracker.notifyPaused): if
 * nothing became visible again, the app counts as left, and the idle state is dispatched.
 */
public final class DelayedIdleCheck implements Runnable {
    public final ActivityTracker tracker;
    public final int kind;

    public DelayedIdleCheck(ActivityTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void run() {
        // the pause is final only while no activity is visible
        if (tracker.visibleCount == 0) {
            tracker.isFirstLaunch = true;
        }
        tracker.notifyIdle();
    }
}
