/*
 * Schedules and runs the background topic refresh. scheduleCheck uses periodic work for refresh
 * intervals of 15 minutes or more, and a self-rescheduling one-time request for shorter intervals,
 * both under the unique name "check". scheduleInactivityCheck queues a delayed one-time
 * "inactivity" request. Each run hands runTopicUpdate to a shared single-thread executor and
 * blocks on a future, so runs from all worker instances execute one at a time. fetchTopics starts
 * an asynchronous forum request and waits on a latch until the callback stores its Result in a
 * one-element array.
 */
package hu.norrevo.hos.utils.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.DeviceUtils;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import callbacks.TopicRequestCallback;


import app.settings.Logger2;



import widget.UpdateReason;

import app.forum.request.ForumRequests;

import androidx.core.app.NotificationManagerCompat;

public class TopicUpdateWorker extends Worker {

    /**
     * Static and single-threaded, so topic updates from workers running at the same time queue
     * behind each other rather than overlapping.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Recreated on every doWork call to carry that run's result from the executor thread back to
     * the worker thread.
     */
    public SettableFuture<Result> future;

    public TopicUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void scheduleInactivityCheck() {
        // Delayed by 4 days in a holiday period and 2 days otherwise. The "inactivity" tag also
        // makes the request accept any connected network.
        scheduleWork(true, "inactivity", TimeUnit.DAYS.toMillis(PHApplication.isHolidayPeriod() ? 4L : 2L));
    }

    public static void scheduleCheck(boolean delayed) {

        Logger2.getInstance().logPlainText("Refresh Interval: "
                + TimeUnit.MILLISECONDS.toMinutes(NotificationUtils.getRefreshIntervalMillis()) + " min");

        // Cancel the unique "check" work before scheduling it again
        WorkManagerImpl workManager = DeviceUtils.getWorkManager(PHApplication.instance);
        // Clears whichever "check" request, periodic or one-time, is pending before a new one is
        // chosen below.
        workManager.cancelUniqueWork("check");

        boolean exceedsDefaultPeriodicJobSchedulerIntervalForReboot =
                NotificationUtils.getRefreshIntervalMillis() >= TimeUnit.MINUTES.toMillis(15L);

        if (exceedsDefaultPeriodicJobSchedulerIntervalForReboot) {
            long interval = NotificationUtils.getRefreshIntervalMillis();
            // The max keeps the period at or above the 15-minute minimum for periodic work (900000
            // ms). Example: a 30-minute setting gives repeatInterval 1800000 ms.
            long repeatInterval = Math.max(interval, 900000L);

            Logger2.getInstance().logPlainText("scheduleRepeatingWork repeatInterval: " + TimeUnit.MILLISECONDS.toMinutes(repeatInterval) + " min");

            PeriodicWorkRequest.Builder topicUpdate = new PeriodicWorkRequest.Builder(
                    TopicUpdateWorker.class, repeatInterval, TimeUnit.MILLISECONDS);

            if(delayed) {
                // When delayed, the first periodic run waits a full interval instead of starting
                // as soon as its constraints allow.
                topicUpdate.setInitialDelay(repeatInterval, TimeUnit.MILLISECONDS);
            }

            // onetime=false tells runTopicUpdate not to reschedule, since a periodic request
            // repeats on its own.
            Data onetime = new Data.Builder()
                    .putBoolean("onetime", false)
                    .build();

            // false means the periodic check honours the mobile-data preference.
            Constraints constraints = buildConstraints(false);

            topicUpdate
                    .setConstraints(constraints)
                    .setInputData(onetime);

            PeriodicWorkRequest topicUpdateRequest = topicUpdate.build();
            DeviceUtils.getWorkManager(PHApplication.instance)
                    .enqueueUniquePeriodicWork("check", ExistingPeriodicWorkPolicy.REPLACE, topicUpdateRequest);
        } else {
            // Periodic work needs at least 15 minutes, shorter intervals use one-time work
            scheduleWork(
                delayed,
                "check",
                NotificationUtils.getRefreshIntervalMillis()
            );
        }
    }

    public static void scheduleWork(boolean delayed, String tag, long refreshInterval) {
        Logger2.getInstance().logPlainText("validRefreshRateWork Delayed: " + delayed + " tag: " + tag);

        // A zero or negative interval enqueues nothing. When reached from scheduleCheck, the
        // earlier "check" work has already been cancelled, so no refresh remains scheduled.
        if (refreshInterval <= 0) {
            Logger2.getInstance().logPlainText("validRefreshRateWork Refresh <= 0 ");
            return;
        }

        boolean serverInactivityCheck = false;
        if ("inactivity".equals(tag)) {
            serverInactivityCheck = true;
        }

        // Both flags are read back in runTopicUpdate: onetime controls rescheduling, and
        // inactivity is passed to fetchTopics and its callback.
        Data onetime = new Data.Builder()
                .putBoolean("onetime", true)
                .putBoolean("inactivity", serverInactivityCheck)
                .build();

        OneTimeWorkRequest.Builder topicUpdate = new OneTimeWorkRequest.Builder(TopicUpdateWorker.class).setInputData(onetime);

        if (delayed) {
            topicUpdate.setInitialDelay(refreshInterval, TimeUnit.MILLISECONDS);
        }

        Constraints constraints = buildConstraints(serverInactivityCheck);
        topicUpdate.setConstraints(constraints);

        OneTimeWorkRequest workRequest = topicUpdate.build();

        // REPLACE under the tag name keeps only the newest pending request per tag, so "check" and
        // "inactivity" requests do not replace each other.
        DeviceUtils.getWorkManager(PHApplication.instance)
                .enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, Collections.singletonList(workRequest));
    }

    public static Constraints buildConstraints(boolean serverInactivityCheck) {
        Constraints.Builder constraints = new Constraints.Builder();

        // Wi-Fi-only applies to regular checks when the user has not allowed mobile data, and a
        // missing preference counts as not allowed. Inactivity checks, and users who allow mobile
        // data, get any connected network.
        boolean wifiOnly = !serverInactivityCheck && !u5e8_2.㡉("hu.norrevo.hos_preferences_notification")
                .getBoolean("preferences_notification_switch_mobile_data", false);

        NetworkType networkType = wifiOnly
                ? NetworkType.UNMETERED // unmetered network, typically Wi-Fi
                : NetworkType.CONNECTED;
        constraints.setRequiredNetworkType(networkType);
        return constraints.build();
    }

    public static Result fetchTopics(boolean inactivity) {
        PHApplication application = PHApplication.instance;

        NotificationManagerCompat notificationSender = NotificationManagerCompat.from(application);

        // A one-element array lets the callback write the result. It starts as retry and stays
        // retry unless the callback overwrites it, for example when the wait is interrupted first.
        Result[] result = { Result.retry() };

        CountDownLatch latch = new CountDownLatch(1);

        ForumRequests.instance
            .checkIdentifier(
                new TopicRequestCallback(inactivity, application, result, notificationSender, latch),
                null
            );

        try {
            // Blocks the executor thread, with no timeout, until the callback counts the latch
            // down.
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt is only logged, and whatever value the array holds at that moment is
            // returned.
            Logger2.getInstance().logThrowable(e);
        }

        // The callback stores the result and releases the latch
        return result[0];
    }

    /**
     * Runs the topic update on the single-thread executor and waits for its result.
     */
    @NonNull
    @Override
    public final Result doWork() {
        Logger2.getInstance().logPlainText("TopicUpdateWorker - doWork()");
        // The executor thread completes this future with runTopicUpdate's result while the worker
        // thread waits in get.
        future = SettableFuture.create();
        executor.execute(
                () -> future.set(runTopicUpdate())
        );
        try {
            return (Result) future.get();
        } catch (InterruptedException | ExecutionException e) {
            Logger2.getInstance().logPlainText("AttemptCount: " + getRunAttemptCount());
            Logger2.getInstance().logPlainText("MAX_RETRY_COUNT: 3");
            // Only a failed wait reaches this line. Run attempt counts 0, 1 and 2 ask for a retry,
            // and 3 or more give failure.
            return getRunAttemptCount() < 3
                    ? Result.retry()
                    : Result.failure();
        }
    }

    @Override
    public final void onStopped() {
        super.onStopped();
        Logger2.getInstance().logPlainText("TopicUpdateWorker - onStopped()");
    }

    public final Result runTopicUpdate() {
        Logger2.getInstance().logPlainText("runTopicUpdate()");
        PHApplication.updateWidgets(UpdateReason.REFRESH_START);
        boolean onetime = false;
        // Reading through the raw map with an instanceof check means a missing key or a
        // non-Boolean value falls back to false instead of throwing.
        Object valueOnetime = getInputData().getKeyValueMap().get("onetime");
        if (valueOnetime instanceof Boolean) {
            onetime = (Boolean) valueOnetime;
        }
        boolean inactivity = false;
        Object valueInactivity = getInputData().getKeyValueMap().get("inactivity");
        if (valueInactivity instanceof Boolean) {
            inactivity = (Boolean) valueInactivity;
        }

        Logger2.getInstance().logPlainText("onetime: " + onetime + " inactivity: " + inactivity);

        // Starts as retry, so an exception from fetchTopics, which is only handed to the handler
        // below, still yields a retry.
        Result result = Result.retry();
        try {
            result = fetchTopics(inactivity);
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
        // Only one-time regular checks chain the next run. Periodic runs repeat by themselves, and
        // inactivity runs carry onetime=true but are excluded here. The reschedule happens
        // whatever result the fetch produced.
        if (onetime && !inactivity) {
            Logger2.getInstance().logPlainText("Finally rescheduleCheck " + inactivity);
            scheduleWork(true, "check", NotificationUtils.getRefreshIntervalMillis());
        }
        return result;
    }
}
