/*
 * Handles three callbacks for ActivityHome: a returning activity result, a progress-dialog button
 * and an update-banner request. A result whose extras set RESTART_APP to true schedules
 * ActivityInit about one second later through AlarmManager and finishes the home screen. If the
 * alarm service is missing, an error toast appears instead. The positive dialog button shows the
 * home's own dialog and then applies the theme to it.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.utils.NotificationUtils;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import updates.UpdateBanner;
import updates.UpdateInfo;
import updates.UpdateListener;
import updates.UpdateSource;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import util.exceptions.Preconditions2;

public final class HomeListener implements ActivityResultCallback<ActivityResult>, DialogListener, UpdateListener {

    public final ActivityHome home;

    public HomeListener(ActivityHome activityHome) {
        home= activityHome;
    }

    @Override
    public void onActivityResult(ActivityResult pageInfo) {
        int homeIndex = ActivityHome.HOME_INDEX;
        home.refreshHome();
        // Only RESULT_OK with intent data can ask for a restart.
        if (pageInfo.getResultCode() == Activity.RESULT_OK && pageInfo.getData() != null) {
            Bundle extras = pageInfo.getData().getExtras();
            if (extras != null && extras.containsKey("RESTART_APP") && extras.getBoolean("RESTART_APP")) {
                AlarmManager alarmManager = (AlarmManager) home.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    // The RTC alarm fires about 1000 ms after the current wall-clock time; the
                    // home finishes now, and ActivityInit opens when the alarm goes off.
                    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, PendingIntent.getActivity(home, 1, new Intent(home.getApplicationContext(), ActivityInit.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), NotificationUtils.getPendingIntentFlags()));
                    home.finish();
                    return;
                }
                AppUtils.makeErrorToast(home, "Sikertelen újraindítás", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(ProgressDialog progressDialog, DialogButton dialogButton) {
        // Only the positive button acts; any other button returns without doing anything.
        if (dialogButton == DialogButton.POSITIVE) {
            home.dialog.show();
            ThemedActivity.applyTheme(home, home.dialog);
            return;
        }
        int homeIndex = ActivityHome.HOME_INDEX;
    }

    @Override
    public void showUpdateBanner(UpdateInfo updateInfo) {
        int homeIndex =  ActivityHome.HOME_INDEX;
        // completeUpdate asks Play's app update manager to install an update already downloaded in
        // the background. The banner is then shown as a MANUAL update, and a missing banner is
        // reported through Preconditions2.fail.
        AppUpdateManagerFactory.create(home).completeUpdate();
        UpdateBanner banner = updateInfo.banner;
        if(banner != null)
            banner.show(UpdateSource.MANUAL);
        else
            Preconditions2.fail("flashbarContainerView");
    }
}
