/*
 * Schedules and runs a network-bound time sync that asks NTP servers for the current time.
 * schedule either enqueues the sync alone as the unique "TT" work, replacing any pending one, or
 * makes it the first step of a chain followed by the caller's request. doWork walks the server
 * list in order and subscribes on the io scheduler to the first fetch that can be set up without
 * an exception, then reports success at once. Results and errors arrive later at the two
 * CallbackDispatcher consumers. Retry is returned only when setting up the request throws for
 * every server.
 */
package hu.norrevo.hos.utils.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.CallbackDispatcher;
import hu.norrevo.hos.utils.DeviceUtils;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;

import time.ImageLoader;

public class JobTrueTime extends Worker {

    public JobTrueTime(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(OneTimeWorkRequest nextWork) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest.Builder trueTime = new OneTimeWorkRequest.Builder(JobTrueTime.class)
                .addTag("TT")
                .setConstraints(constraints);

        OneTimeWorkRequest syncTime;

        // The chained form is not unique work, so repeated calls that pass nextWork can queue
        // several syncs side by side.
        if(nextWork == null) {
            syncTime = trueTime.build();
            DeviceUtils.getWorkManager(PHApplication.instance)
                .enqueueUniqueWork("TT", ExistingWorkPolicy.REPLACE, Collections.singletonList(syncTime));
        } else {
            syncTime = trueTime
                    .build();
            DeviceUtils.getWorkManager(PHApplication.instance)
                    .beginWith(Collections.singletonList(syncTime))
                    .then(Collections.singletonList(nextWork))
                    .enqueue();
        }
    }

    /**
     * Servers are tried in array order, so a later entry is reached only if setting up every
     * earlier one threw.
     */
    public final static String[] ntpServers = {
        "0.hu.pool.ntp.org",
        "1.hu.pool.ntp.org",
        "2.hu.pool.ntp.org",
        "3.hu.pool.ntp.org",
        "time.kfki.hu",
        "ntp.telekom.hu",
        "time.google.com",
        "1.us.pool.ntp.org"
    };

    @NonNull
    @Override
    public final Result doWork() {
        for(String trustedNTPServer : ntpServers) {
            try {
                Single<Date> trueTime = ImageLoader.instance.fetchTrueTime(trustedNTPServer);
                Scheduler scheduler = Schedulers.io();
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                // Run the time request on the given scheduler
                Single<Date> subscribe = trueTime.subscribeOn(scheduler);
                // Subscribing returns immediately and the worker does not wait for the time. A
                // network failure after this point reaches the error consumer, not the catch
                // below.
                subscribe.subscribe(new ConsumerSingleObserver(new CallbackDispatcher(8), new CallbackDispatcher(9)));

                // Success here means the request was started, not that a time was received.
                return Result.success();
            } catch (Exception ignore) {
                // Ignored - Silent fail
            }
        }
        return Result.retry();
    }
}
