/*
 * Handles a rewarded ad's earned-reward event and activity results for a BaseActivity. On a reward
 * it calls ActivitySupport.finishSuper, then saves a reward time: the current time when u5e8_2.ᑪ
 * accepts the activity, the trial expiry while a trial is active, and otherwise a one-off
 * JobSaveReward job that waits for a network. An analytics event follows. The reward path casts to
 * ActivitySupport, so it needs that subtype, while results work with any BaseActivity.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.bumptech.glide.u5e8_2;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.JobSaveReward;
import hu.norrevo.hos.utils.worker.JobTrueTime;
import app.settings.Logger2;
import time.TrialManager;

public final class RewardedAdListener implements ActivityResultCallback, OnUserEarnedRewardListener {
    public final BaseActivity activity;

    public RewardedAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        Logger2.getInstance();
        reward.getAmount();
        reward.getType();
        ActivitySupport.finishSuper((ActivitySupport)activity);
        if (u5e8_2.ᑪ((ActivitySupport)activity)) {
            // Both saved values are epoch milliseconds: currentTimeMillis here and the expiry
            // Date's getTime below.
            JobSaveReward.saveRewardTime(System.currentTimeMillis());
        } else if(TrialManager.isActive()) {
                JobSaveReward.saveRewardTime(TrialManager.getExpiry().getTime());
        }else{
            // Only a connected network is required; battery, charging and storage limits are
            // switched off. The request goes through JobTrueTime.schedule rather than being queued
            // here, and JobSaveReward runs once the constraint holds.
            Constraints constraints = new Constraints.Builder()
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .setRequiresStorageNotLow(false)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(JobSaveReward.class);
            requestBuilder.setConstraints(constraints);
            JobTrueTime.schedule(requestBuilder.build());
        }
        // Logged after all three branches, with no event parameters.
        FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("rewarded_video_viewed", null);
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult pageInfo = (ActivityResult) o;
        // Only an ActivityHome host is refreshed; other hosts go straight to the restart check.
        if (activity instanceof ActivityHome) {
            ((ActivityHome) activity).refreshHome();
        }
        if (pageInfo.getResultCode() == Activity.RESULT_OK && pageInfo.getData() != null) {
            Bundle extras = pageInfo.getData().getExtras();
            // Same restart path as the home listener: ActivityInit starts about one second later
            // from an RTC alarm and this activity finishes; without an alarm service only an error
            // toast appears.
            if (extras != null && extras.containsKey("RESTART_APP") && extras.getBoolean("RESTART_APP")) {
                AlarmManager alarmManager = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, PendingIntent.getActivity(activity, 1, new Intent(activity.getApplicationContext(), ActivityInit.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), NotificationUtils.getPendingIntentFlags()));
                    activity.finish();
                    return;
                }
                AppUtils.makeErrorToast(activity, "Sikertelen újraindítás", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
