/*
 * Drives the notification settings page inside a Robolectric ActivitySettings, clicking its
 * preferences as a user would, and checks what ends up in the notification preferences file, in
 * WorkManager and on screen. The first test walks the refresh list and the mobile data switch and
 * reads back the unique "check" work after each change. The second test refuses the notification
 * permission and follows the dialog to the system's app details screen. The third test shows the
 * badge switch needing both a subscription and the permission. Every click is followed by idling
 * the main looper, because dialogs and rescheduling are posted rather than run inline.
 */
package hu.norrevo.hos.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.TwoStatePreference;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.talrobex.isolated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.startup.AppBootstrap;
import dialogs.ProgressDialog;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivitySettings;
import hu.norrevo.hos.utils.DeviceUtils;

/** The notification page: the refresh interval and mobile data reschedule the topic check; the badge is Pro. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsNotificationTest {
    /**
     * The file the page writes the refresh interval, the mobile data switch and the badge flag
     * into; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences notifications() {
        return PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_notification", 0);
    }

    /** The work spec now enqueued under the unique name "check", or null when none is waiting. */
    private static WorkSpec check() throws Exception {
        // Taken from DeviceUtils so the test reads the same WorkManager the page schedules on.
        WorkManagerImpl workManager = DeviceUtils.getWorkManager(PHApplication.instance);
        // Blocks for at most 10 seconds; a timeout throws and fails the test instead of hanging
        // it.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("check").get(10, TimeUnit.SECONDS);
        for (WorkInfo info : infos) {
            // Only ENQUEUED work counts, so cancelled or finished entries left under the same name
            // are skipped and an "off" refresh yields null.
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                // Room refuses queries on the main thread
                return Executors.newSingleThreadExecutor().submit(() ->
                        workManager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
            }
        }
        // Also reached when nothing was ever enqueued under "check".
        return null;
    }

    /** Picks the row of the refresh list dialog, as the user does, and lets the delayed rescheduling run. */
    private static void pickInterval(SettingsNotification page, int row) {
        // The click only opens the list dialog; the idle lets it show before getLatestDialog picks
        // it up.
        page.refreshPreference.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fires the dialog's item listener with the row index; in the tests row 0 is off, 1 is 5
        // minutes and 4 is 1 hour.
        shadowOf(dialog.getListView()).performItemClick(row);
        // Advances 3 seconds of simulated time so the posted reschedule runs; without it check()
        // would still see the previous work.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void refreshIntervalAndMobileDataRescheduleTheTopicCheck() throws Exception {
        // setup() runs create, start and resume, so the navigation host exists before the page is
        // opened.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = (SettingsNotification) SettingsAppearanceTest.open(settings,
                R.id.action_fragmentHome_to_fragmentNotif);

        pickInterval(page, 4); // 1 hour: periodic work, Wi-Fi only while mobile data is off
        // Stored in seconds: one hour is 3600.
        assertEquals(3600, notifications().getInt("preferences_notification_refresh", 0));
        WorkSpec spec = check();
        assertTrue(spec.isPeriodic());
        // The work spec keeps the period in milliseconds: 3600 s becomes 3_600_000 ms.
        assertEquals(Duration.ofHours(1).toMillis(), spec.intervalDuration);
        assertEquals(NetworkType.UNMETERED, spec.constraints.getRequiredNetworkType());

        // Toggling the switch reschedules with the same delay as an interval pick, hence the same
        // 3-second idle.
        page.mobileDataSwitch.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(notifications().getBoolean("preferences_notification_switch_mobile_data", false));
        // A fresh read: the rescheduled work replaced the hour-long one, now allowing any
        // connected network.
        assertEquals(NetworkType.CONNECTED, check().constraints.getRequiredNetworkType());

        pickInterval(page, 1); // 5 minutes: below WorkManager's 15-minute period, one run after 5 minutes
        spec = check();
        assertFalse(spec.isPeriodic());
        // A one-off run delayed 300_000 ms, which is 5 minutes.
        assertEquals(Duration.ofMinutes(5).toMillis(), spec.initialDelay);

        pickInterval(page, 0); // off: nothing waits, and the entries that depend on it are disabled
        assertEquals(null, check());
        // Depends on the refresh being on; with "off" picked the switch is disabled.
        assertFalse(page.mobileDataSwitch.isEnabled());
    }

    @Test
    public void aRefusedNotificationPermissionOffersTheAppsSystemSettings() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = (SettingsNotification) SettingsAppearanceTest.open(settings,
                R.id.action_fragmentHome_to_fragmentNotif);
        // With the permission denied, the click has to ask for it rather than treat it as granted.
        shadowOf((Application) PHApplication.instance).denyPermissions("android.permission.POST_NOTIFICATIONS");
        page.findPreference("preferences_notification_permission").performClick();
        ShadowLooper.idleMainLooper();
        // the system's answer: refused
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        // Delivers the refusal straight to the activity, as the system would.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ForumStandIn.shows(dialog.getWindow().getDecorView(), "Az értesítés engedélyre szükség van"));
        // The positive button leaves the app for the system's details screen of this package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent details = shadowOf(settings).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The uri carries the package the app runs as under test.
        assertEquals("package:com.talrobex.ph", details.getDataString());
    }

    @Test
    public void badgeIsProAndNeedsTheNotificationPermission() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = (SettingsNotification) SettingsAppearanceTest.open(settings,
                R.id.action_fragmentHome_to_fragmentNotif);
        // Without a subscription the switch is disabled.
        assertFalse(page.badgerSwitch.isEnabled());
        // The default of true means the key must actually hold false, not merely be absent.
        assertFalse(notifications().getBoolean("preferences_notification_badger", true));

        // After subscribing, a new activity and page are built so the switch's enabled state is
        // worked out again with the subscription in place.
        SettingsAppearanceTest.subscribe(settings);
        ShadowLooper.idleMainLooper();
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        page = (SettingsNotification) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentNotif);
        TwoStatePreference badge = page.badgerSwitch;
        assertTrue(badge.isEnabled());

        // Denied permission: the click must not turn the badge on.
        shadowOf((Application) PHApplication.instance).denyPermissions("android.permission.POST_NOTIFICATIONS");
        badge.performClick();
        ShadowLooper.idleMainLooper();
        // Default false here, so the key is either absent or false.
        assertFalse(notifications().getBoolean("preferences_notification_badger", false));
        // The refusal shows up as a toast carrying the need_notif_permission text.
        assertTrue(ForumStandIn.shows(ShadowToast.getLatestToast().getView(), settings.getString(R.string.need_notif_permission)));

        shadowOf((Application) PHApplication.instance).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ResolveInfo launcher = new ResolveInfo(); // the device's home app, which the warning names
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.Launcher";
        // Marked default so resolving the home intent picks this entry.
        launcher.isDefault = true;
        // Registered for the exact ACTION_MAIN plus CATEGORY_HOME intent the page resolves.
        shadowOf(PHApplication.instance.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        badge.performClick();
        ShadowLooper.idleMainLooper();
        // With the permission and a home app present, the badge is saved as on.
        assertTrue(notifications().getBoolean("preferences_notification_badger", false));
        // The warning is shown in the app's own ProgressDialog class.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
