/*
 * Counts started, visible and resumed activities from Android lifecycle callbacks to tell when the
 * app leaves the foreground. The overrides forward to the notify methods, which keep startedCount
 * and visibleCount from going below zero. When the visible count drops to zero, idleCheck is
 * posted on the handler with a 700 ms delay.
 */
package hu.norrevo.hos.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import app.forum.request.ForumRequests;

import hu.norrevo.hos.utils.worker.TopicUpdateWorker;

import tasks.DelayedIdleCheck;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final Handler handler;

    public int startedCount = 0;

    public int visibleCount = 0;

    /**
     * Changed directly in the overrides, after the notify call, and not clamped like the other two
     * counters.
     */
    public int resumedCount;

    public boolean isFirstLaunch = true;

    /**
     * Starts true, is cleared after the first start, and is set again in notifyIdle only while
     * nothing is started and isFirstLaunch holds.
     */
    public boolean dispatchPending = true;

    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public final DelayedIdleCheck idleCheck = new DelayedIdleCheck(this, 27);

    public ActivityTracker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        notifyPaused(activity);

        // notifyPaused runs first, so it still sees the count from before this pause.
        resumedCount--;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        notifyResumed(activity);

        resumedCount++;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        notifyStarted(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        notifyStopped(activity);
        // Switching from activity A to B runs A pause (0), B resume (1), then A stop, so nothing
        // is scheduled; only a stop with nothing resumed reaches this branch.
        if (resumedCount == 0) {
            TopicUpdateWorker.scheduleInactivityCheck();

            if (NotificationUtils.isRefreshRequired()) {
                ForumRequests.instance.scheduleSync(null, true);
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public final void notifyStarted(Activity activity) {
        // Pre-increment, so only the change from zero to one started activity enters.
        if (++startedCount == 1 && dispatchPending) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                androidx.activity.u41fa_2.ୡ(iterator.next());
                throw null;
            }

            dispatchPending = false;
        }
    }

    public final void notifyStopped(Activity activity) {
        // Clamped so a stop without a counted start cannot push the count below zero.
        startedCount = Math.max(startedCount - 1, 0);

        notifyIdle();
    }

    public final void notifyResumed(Activity activity) {
        if (++visibleCount == 1) {
            // On the first launch no idle check has been posted yet, so only the flag is cleared.
            if (isFirstLaunch) {
                isFirstLaunch = false;
            } else {
                handler.removeCallbacks(idleCheck);
            }
        }
    }

    public final void notifyIdle() {
        if (startedCount == 0 && isFirstLaunch) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                androidx.activity.u41fa_2.ୡ(iterator.next());
                throw null;
            }

            dispatchPending = true;
        }
    }

    public final void notifyPaused(Activity activity) {
        if (startedCount == 0) {
            dispatchPending = false;
        }

        // A pause with no counted resume also ends the first-launch state.
        if (visibleCount == 0)
            isFirstLaunch = false;

        visibleCount = Math.max(visibleCount - 1, 0);

        // With one visible activity: 1 becomes 0 here and the check is posted; a resume that
        // brings the count back to 1 removes it.
        if (visibleCount == 0) {
            handler.postDelayed(idleCheck, 700L);
        }
    }
}
