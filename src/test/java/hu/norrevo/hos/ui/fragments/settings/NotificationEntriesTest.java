/*
 * Robolectric tests that build ActivitySettings, move through its navigation graph to the home,
 * notification or account page, click entries as a user would, and check the result: the
 * destination reached, the permission requested or intent started, the value stored in the
 * notification preferences file, or the dialog shown. Each test builds its own activity, and
 * several call ForumStandIn's login and online first so the page has an account and a reachable
 * site. The main looper is idled after each click so queued navigation, dialogs and results run
 * before the asserts.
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
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.Preference;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

import app.forum.request.ForumRequests;
import app.profile.ProfileHtmlLoader;
import dialogs.ProgressDialog;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.ui.activities.ActivitySettings;
import hu.norrevo.hos.ui.activities.UserDataCallback;

/** The entries of the settings home, the notification page and the account page, pressed as the user does. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationEntriesTest {
    /**
     * Runs once before any test of the class, so every test that logs in or syncs finds
     * ForumStandIn running; an exception here fails the whole class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    /**
     * Runs once after all tests; favouriteTopicsPickerNotOpenedWhenTheSyncFails stops and restarts
     * it in between, so this stop still finds it running.
     */
    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /**
     * The notification page's preferences file in private mode (0); a missing key reads as the
     * default handed to getInt.
     */
    private static SharedPreferences notifications() {
        return PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_notification", 0);
    }

    /**
     * Uses the navigation helper of SettingsAppearanceTest with the home-to-notification action;
     * the cast throws ClassCastException if another fragment ends up primary.
     */
    private static SettingsNotification openNotifications(ActivitySettings settings) {
        return (SettingsNotification) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentNotif);
    }

    @Test
    public void homeEntriesOpenTheirPages() throws Exception {
        // setup takes the activity through create, start and resume, so the NavHost and its start
        // page exist before the controller is looked up.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        NavController nav = Navigation.findNavController(settings, R.id.activity_settings_navigation);
        // keys and pages are parallel arrays: the entry at index i must lead to the destination at
        // the same index, so each entry added to one needs its match in the other.
        String[] keys = {"preferences_home_appearance", "preferences_home_notifications", "preferences_home_other",
                "preference_home_user_credentials"};
        int[] pages = {R.id.fragmentAppearance, R.id.fragmentNotif, R.id.fragmentOther, R.id.fragmentUser};
        for (int i = 0; i < keys.length; i++) {
            // Looked up again on each pass, after the last page was popped, so the click reaches
            // the home fragment now shown.
            SettingsHome home = (SettingsHome) settings.getSupportFragmentManager()
                    .findFragmentById(R.id.activity_settings_navigation).getChildFragmentManager().getPrimaryNavigationFragment();
            home.findPreference(keys[i]).performClick();
            ShadowLooper.idleMainLooper();
            // The key is the failure message, naming the entry that led to the wrong page.
            assertEquals(keys[i], pages[i], nav.getCurrentDestination().getId());
            // Popping and idling return to the home page; without this the next lookup finds the
            // page just opened and the cast to SettingsHome fails.
            nav.popBackStack();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void permissionEntriesStartTheSystemScreens() throws Exception {
        // A denied notification permission and no overlay permission are what the asserts below
        // need for both permission switches to be visible.
        shadowOf((Application) PHApplication.instance).denyPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowSettings.setCanDrawOverlays(false);
        ResolveInfo battery = new ResolveInfo(); // the device's battery optimisation screen
        battery.activityInfo = new ActivityInfo();
        battery.activityInfo.packageName = "com.android.settings";
        battery.activityInfo.name = "com.android.settings.BatterySettings";
        // Without this Robolectric's package manager resolves no activity for the battery
        // optimisation intent.
        shadowOf(PHApplication.instance.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), battery);
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = openNotifications(settings);
        AppStartTest.save(settings, "settings-notification-permissions");

        // the notification permission: the system's permission request
        assertTrue(page.notificationPermissionSwitch.isVisible());
        page.notificationPermissionSwitch.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the activity's last permission request; index 0 is the first
        // permission it asked for.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);

        // the overlay permission: the warning, then the system's overlay page for this app
        assertTrue(page.overlayPermissionSwitch.isVisible());
        page.overlayPermissionSwitch.performClick();
        ShadowLooper.idleMainLooper();
        // The warning is the app's ProgressDialog; its positive button, not the switch, starts the
        // overlay page.
        ProgressDialog warning = (ProgressDialog) ShadowDialog.getLatestDialog();
        warning.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent overlay = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The data URI is package: followed by the activity's own package name, which points the
        // system page at this app.
        assertEquals("package:" + settings.getPackageName(), overlay.getDataString());

        // the battery optimisation: the system's list
        assertTrue(page.batteryCategory.isVisible());
        page.batteryOptimizationSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        // The switch reads checked straight after the click, with no result returned from the
        // started screen.
        assertTrue(page.batteryOptimizationSwitch.isChecked());

        // the topic notification settings: the system page of the topic channel
        page.topicSettingsPreference.performClick();
        ShadowLooper.idleMainLooper();
        Intent channel = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        // The same channel id is recreated below with IMPORTANCE_NONE, so the page finds that
        // channel off when the result comes back.
        assertEquals("TopicUpdater", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals("com.talrobex.ph", channel.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // the app's topic channel is on: no warning badge; back from the system page with it turned off, the badge shows
        assertFalse(page.topicSettingsPreference.badgeShown);
        settings.getSystemService(android.app.NotificationManager.class).createNotificationChannel(new android.app.NotificationChannel(
                "TopicUpdater", "Topik", android.app.NotificationManager.IMPORTANCE_NONE));
        // Handing back a result for the channel intent runs the page's result handling, where the
        // badge is set from the channel's state.
        shadowOf(settings).receiveResult(channel, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(page.topicSettingsPreference.badgeShown);
    }

    /** Picks the row of the list dialog the entry opens, and lets the delayed follow-up run. */
    private static void pick(Preference entry, int row) {
        // Idling lets the list dialog appear before it is fetched as the latest dialog.
        entry.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(row);
        // Idling with a duration advances the clock three seconds and runs what became due; a
        // follow-up posted with a longer delay would still be pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void badgeAndChatHeadTypesAreProAndStoredForTheirReaders() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // A second activity is built after the purchase, so the page checked is created with the
        // subscription in place.
        SettingsAppearanceTest.subscribe(settings);
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = openNotifications(settings);
        assertTrue(page.badgerTypePreference.isEnabled());

        pick(page.badgerTypePreference, 2); // favourites
        // getInt defaults to 0, so a row other than 0 is picked to tell a stored value from an
        // unset key.
        assertEquals(2, notifications().getInt("preferences_notification_badger_type", 0));
        pick(page.chatHeadTypePreference, 1); // commented topics
        // Row 1 is stored as 1, as row 2 was above: the stored value is the row index.
        assertEquals(1, notifications().getInt("preferences_notification_chat_head_type", 0));
        // the chat head's count, read by the bubble: no commented topic has unread comments
        assertEquals("0", PHApplication.instance.badgeCountView.getText().toString());
    }

    @Test
    public void favouriteTopicsPickedForNotification() throws Exception {
        ForumStandIn.login();
        ForumStandIn.online();
        // Advancing the clock five seconds leaves the login's sync behind, so the click below
        // syncs the lists first.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5)); // a while after the login's sync
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = openNotifications(settings);
        // the lists are synced behind a spinner, then the favourites are offered
        page.favouriteTopicsPreference.performClick();
        ShadowLooper.idleMainLooper();
        // The spinner is a ProgressDialog too, so waiting for its items to be set keeps the test
        // from taking the spinner for the picker.
        ForumStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ((ProgressDialog) ShadowDialog.getLatestDialog()).builder.items != null);
        ProgressDialog picker = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.favourites), picker.builder.title.toString());
        // Measuring and laying out at 1000 by 3000 makes the RecyclerView bind rows; without it
        // getChildAt(0) returns null.
        picker.recyclerView.measure(0, 0);
        picker.recyclerView.layout(0, 0, 1000, 3000);
        // The first row's text is kept to compare with the stored set and with the row ticked when
        // reopened.
        String title = picker.builder.items.get(0).toString();
        picker.recyclerView.getChildAt(0).performClick();
        AppStartTest.save(settings, "settings-notification-favourites");
        picker.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        // the set the topic check and the favourites list read
        assertEquals(java.util.Collections.singleton(title), NotificationUtils.getTopicSet(TopicType.FAVOURITE));
        // opened again while the lists are fresh: no sync, the stored topic comes ticked
        page.favouriteTopicsPreference.performClick();
        ShadowLooper.idleMainLooper();
        ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
        // selectedIndices[0] is the first ticked row, which must be the topic picked above.
        assertEquals(title, again.builder.items.get(again.builder.selectedIndices[0]).toString());
    }

    @Test
    public void favouriteTopicsPickerNotOpenedWhenTheSyncFails() throws Exception {
        ForumStandIn.login();
        ForumStandIn.online();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = openNotifications(settings);
        // The address is read before stopping and written back, so the app keeps pointing at the
        // now unreachable site.
        String address = System.getProperty("hos.forum.server");
        ForumStandIn.stop(); // the site unreachable: the app still points at it
        System.setProperty("hos.forum.server", address);
        try {
            page.favouriteTopicsPreference.performClick();
            String error = settings.getString(R.string.error_occurred_try_again);
            // The toast comes after the failed sync, so it is awaited instead of read right after
            // the click.
            ForumStandIn.await(() -> ForumStandIn.toasts().contains(error));
            assertTrue(ForumStandIn.toasts().contains(error));
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner closed, no picker
        } finally {
            // Restarting in finally keeps ForumStandIn up for the later tests and for the class's
            // stop, even when an assert fails.
            ForumStandIn.start();
        }
    }

    @Test
    public void accountPageShowsTheNicknameButNotTheLoginData() throws Exception {
        ForumStandIn.login();
        // the profile reload the app runs after a profile change (ActivityUserData) stores the nickname
        SharedPreferences credentials = PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_user_credentials", 0);
        // The error handler ignores failures; if the load fails the nickname key never appears and
        // the outcome rests on the await below.
        ForumRequests.loadUserData(new UserDataCallback(1), ProfileHtmlLoader.userCredentialKeys, error -> { });
        ForumStandIn.await(() -> credentials.contains("preferences_user_credentials_nickname"));
        SettingsUserCredentials account = (SettingsUserCredentials) SettingsAppearanceTest.open(
                Robolectric.buildActivity(ActivitySettings.class).setup().get(), R.id.action_fragmentHome_to_fragmentUser);
        assertTrue(account.findPreference("preferences_credentials").isVisible());
        assertEquals("tesztelek", account.findPreference("preferences_user_credentials_nickname").getSummary().toString());
        // findPreference returns null here, so the page holds no such entry at all, hidden or not.
        assertEquals(null, account.findPreference("preferences_user_credentials_email"));
        assertEquals(null, account.findPreference("preferences_user_credentials_fidentifier"));
        // The login data is still in the credentials file; only the page leaves it out.
        assertEquals("teszt@example.hu", credentials.getString("preferences_user_credentials_email", null));
        assertTrue(credentials.contains("preferences_user_credentials_fidentifier"));
    }

    @Test
    public void categoriesShownOnAnOrdinaryDevice() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsNotification page = openNotifications(settings);
        // Nothing about the device is changed before the activity is built, so Robolectric's
        // default configuration is the ordinary device.
        assertTrue(page.findPreference("preferences_cat_notification_badge").isVisible());
        assertTrue(page.findPreference("preferences_cat_fab").isVisible());
        assertTrue(page.widgetCategory.isVisible());
        assertEquals(2, page.widgetCategory.getPreferenceCount()); // the two widget entries the page adds
    }
}
