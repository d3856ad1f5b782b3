/*
 * Keeps a "reward_time" timestamp in the default preferences. Each run pushes the timestamp
 * forward by one 84-hour interval, and the new value is saved only while it stays less than three
 * intervals (252 hours) ahead of now.
 */
package hu.norrevo.hos.utils.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.u5e8_2;

import java.util.concurrent.TimeUnit;

public class JobSaveReward extends Worker {

    public static final long rewardInterval = TimeUnit.HOURS.toMillis(84L); //84L = 3.5 day interval
    public static final long rewardWindow = rewardInterval * 3L; //3 reward intervals

    public JobSaveReward(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {

        long nowMillis = u5e8_2.ራ().getTime();
        saveRewardTime(nowMillis);

        return Result.success();
    }

    public static void saveRewardTime(long now) {
        long savedTime = u5e8_2.㡉("hu.norrevo.hos_preferences_default").getLong("reward_time", now);
        // Taking the max means a saved time already in the past is ignored, so counting restarts
        // from now.
        long execTime = Math.max(savedTime, now);
        long newExecTime = execTime + rewardInterval;
        // Example: with no saved value, savedTime defaults to now and newExecTime is now + 84 h,
        // which is under the 252 h window and gets saved. If the saved time is now + 200 h, the
        // candidate is now + 284 h, which is past the window, so nothing is written.
        boolean shouldRewardSave = newExecTime - now < rewardWindow;
        if(shouldRewardSave) {
            u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().putLong("reward_time", newExecTime).apply();
        }
    }
}
