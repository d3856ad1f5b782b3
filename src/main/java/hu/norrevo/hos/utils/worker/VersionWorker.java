/*
 * Checks for an app update through Play Core's AppUpdateManager, as a ListenableWorker whose
 * result is completed asynchronously. startWork requests the update info and returns the future
 * held in the future field. The completion listener that receives this worker is left to complete
 * that future. schedulePeriodic enqueues a unique "VWP" check every 3 days. scheduleRetry enqueues
 * a unique one-time "VWO" check and puts an attempt count and a delay value in its input data.
 * Both require a network connection and share the "VW" tag.
 */
package hu.norrevo.hos.utils.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.components.u35d2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.DeviceUtils;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.settings.Logger2;

public class VersionWorker extends ListenableWorker {

    public static final int initialAttempt = 0;
    /**
     * Same 3-day period that schedulePeriodic passes to its builder as literals.
     */
    public static final long repeatInterval = TimeUnit.DAYS.toMillis(3L);
    public static final long  checkDelay    = TimeUnit.HOURS.toMillis(36L);

    /**
     * Replaced on every startWork call; the completion listener gets this worker, so it can reach
     * the current future.
     */
    public SettableFuture<Result> future;

    public VersionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final ListenableFuture<Result> startWork() {
        Logger2.getInstance().logPlainText("VersionWorker - doWork()");
        future = SettableFuture.create();
        // A new AppUpdateManager is created on each run.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager
            .getAppUpdateInfo()
            .addOnCompleteListener(new u35d2(this, 3));
        // Returned while still unset; WorkManager treats the work as running until the future is
        // completed.
        return future;
    }

    public static void schedulePeriodic(long initialDelay) {

        WorkManagerImpl workManager = DeviceUtils.getWorkManager(PHApplication.instance);

        // With REPLACE below, a new call restarts the 3-day schedule from the given initialDelay
        // rather than keeping the previous timing.
        PeriodicWorkRequest.Builder periodicWork = new PeriodicWorkRequest.Builder(VersionWorker.class, 3L, TimeUnit.DAYS)
                .addTag("VW")
                .addTag("VWP")
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build());

        workManager.enqueueUniquePeriodicWork("VWP", ExistingPeriodicWorkPolicy.REPLACE, periodicWork.build());
    }

    public static void scheduleRetry(int attemptCount, long delay, long checkDelayLocal) {

        // The keys "try" and "per" carry attemptCount and checkDelayLocal into the next run's
        // input data.
        Data onetime = new Data.Builder()
                .putInt("try", attemptCount)
                .putLong("per", checkDelayLocal)
                .build();

        OneTimeWorkRequest.Builder topicUpdate = new OneTimeWorkRequest.Builder(VersionWorker.class)
                .setInputData(onetime)
                .addTag("VW")
                .addTag("VWO")
        ;
        // Only delay sets when this retry starts; checkDelayLocal travels solely as data.
        topicUpdate.setInitialDelay(delay, TimeUnit.MILLISECONDS);
        topicUpdate.setConstraints(new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build());

        // REPLACE under "VWO" keeps at most one pending retry, so a newer call discards an older
        // request and its attempt count.
        DeviceUtils.getWorkManager(PHApplication.instance)
                .enqueueUniqueWork(
                        "VWO",
                        ExistingWorkPolicy.REPLACE,
                        Collections.singletonList(topicUpdate.build())
                );
    }
}
