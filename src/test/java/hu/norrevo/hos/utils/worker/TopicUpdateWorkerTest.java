package hu.norrevo.hos.utils.worker;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import forumserver.ForumState;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.provider.WidgetProviderTest;
import hu.norrevo.hos.receivers.NotificationDeleteReceiver;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.utils.NotificationUtils;

/**
 * The background topic check under WorkManager's test instance against the forum stand-in: the notifications it
 * posts, its network rule, and what boot and an app update schedule.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TopicUpdateWorkerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Title and text of each notification shown. */
    static List<String> notifications() {
        // A notification without a text still yields an entry: string concatenation turns a null
        // CharSequence into "null", so a notification titled T with no text reads "T: null", which
        // the mobile-data test relies on.
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    /**
     * Returns the last WorkInfo listed for the unique name, or null when nothing was ever enqueued
     * under it; callers dereference the result directly, so a missing schedule fails the test with
     * a NullPointerException.
     */
    static WorkInfo work(String name) throws Exception {
        // get() blocks on WorkManager's future until the database query finishes.
        List<WorkInfo> infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork(name).get();
        return infos.isEmpty() ? null : infos.get(infos.size() - 1);
    }

    @Test
    public void newCommentsInSubscribedTopicsAndNewMessagesAreNotified() throws Exception {
        // The order matters: connectivity and the test WorkManager must be in place before
        // scheduleWork, or the request would go to an uninitialised WorkManager.
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        WidgetProviderTest.logIn();
        // commit() writes synchronously, so the worker sees the subscribed topic and the messages
        // switch when it runs; apply() could leave them unwritten.
        app().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putStringSet("preferences_notification_topics_commented", new HashSet<>(Arrays.asList("Ryzen 7 7800X3D")))
                .putBoolean("preferences_notification_switch_messages", true).commit();
        WidgetProviderTest.newOnTheSite(ForumStandIn.state());
        // with Pro, the unread messages also go to the badge notification
        WidgetProviderTest.pro();
        app().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putBoolean("badge_with_notif", true).commit();
        TopicUpdateWorker.scheduleWork(false, "check", NotificationUtils.getRefreshIntervalMillis());
        // Waits on the count rather than on exact strings, so a wrong text fails below with the
        // whole list printed instead of timing out here.
        await(() -> notifications().size() >= 3);
        assertTrue(notifications().toString(), notifications().contains("Ryzen 7 7800X3D: 1 új hozzászólás érkezett"));
        assertTrue(notifications().toString(), notifications().contains("moderator üzenetet küldött: 1 új üzenet érkezett"));
        // The badge line is assembled from string resources, so it follows whatever those
        // resources say; "1 db" is the one unread message.
        assertTrue(notifications().toString(), notifications().contains(app().getString(R.string.notification_badger) + ": "
                + app().getString(R.string.private_messages_list) + ": 1 db"));
        // a topic notification opens the topic; dismissing it reaches the delete receiver
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // from Android 8 a notification on a channel the app never made is dropped
            assertNotNull(n.getChannelId(), app().getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
            // String.valueOf turns the title CharSequence into a String, since String.equals never
            // matches a non-String CharSequence such as a styled title.
            if (!"Ryzen 7 7800X3D".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) continue;
            // getSavedIntent gives the Intent wrapped in the PendingIntent, whose component is the
            // class the tap or dismissal reaches.
            assertEquals(ActivityComments.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            assertEquals(NotificationDeleteReceiver.class.getName(), shadowOf(n.deleteIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void tappingOneOfTwoTopicNotificationsOpensItsTopicAndClearsOnlyThatOne() throws Exception {
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        WidgetProviderTest.logIn();
        app().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putStringSet("preferences_notification_topics_favourite", new HashSet<>(Arrays.asList("RTX 4070 tapasztalatok")))
                .putStringSet("preferences_notification_topics_commented", new HashSet<>(Arrays.asList("Ryzen 7 7800X3D"))).commit();
        // Topics are keyed by slug here, while the preferences above hold display titles.
        ForumState state = ForumStandIn.state();
        ForumState.Topic rtx = state.topics.get("rtx_4070_tapasztalatok");
        // Recording the current comment count as seen before adding the comment leaves exactly one
        // unseen: with n comments, seen is n and the topic then holds n + 1. Swapping these two
        // lines would mark the new comment as seen and no favourite notification would come.
        state.users.get("tesztelek").seen.put(rtx.slug, rtx.comments.size());
        state.addComment(rtx.comments, "moderator", "Mennyire halk terhelés alatt?", null, false);
        WidgetProviderTest.newOnTheSite(state);
        TopicUpdateWorker.scheduleWork(false, "check", NotificationUtils.getRefreshIntervalMillis());
        String favourite = "RTX 4070 tapasztalatok: 1 új hozzászólás érkezett";
        await(() -> notifications().contains(favourite) && notifications().contains("Ryzen 7 7800X3D: 1 új hozzászólás érkezett"));
        Notification tapped = null;
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Keeps the last match; await above has already made sure one exists, so tapped is not
            // null below.
            if ("RTX 4070 tapasztalatok".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) tapped = n;
        }
        // the reader opens the favourite with its new comment and clears its notification; the other one stays
        ActivityComments comments = ForumStandIn.running(ActivityComments.class, shadowOf(tapped.contentIntent).getSavedIntent());
        await(() -> ForumStandIn.shows(comments.getWindow().getDecorView(), "Mennyire halk terhelés alatt?"));
        assertTrue(ForumStandIn.shows(comments.getWindow().getDecorView(), "Mennyire halk terhelés alatt?"));
        // The favourite's notification must be gone after the activity opened, while the other
        // topic's notification below must remain.
        assertFalse(notifications().toString(), notifications().contains(favourite));
        assertTrue(notifications().toString(), notifications().contains("Ryzen 7 7800X3D: 1 új hozzászólás érkezett"));
        ForumStandIn.drain();
    }

    @Test
    public void onMobileDataTheCheckWaitsUntilMobileDataIsAllowed() throws Exception {
        // With network(false) the check must not run on the connection offered, so the request is
        // expected to require an unmetered network.
        WidgetProviderTest.network(false);
        WidgetProviderTest.testWorkManager();
        TopicUpdateWorker.scheduleWork(false, "check", 60_000L);
        WorkInfo waiting = work("check");
        assertEquals(NetworkType.UNMETERED, waiting.getConstraints().getRequiredNetworkType());
        // The pause gives the test WorkManager a chance to run the work; it must still be ENQUEUED
        // afterwards because its network constraint is unmet.
        Thread.sleep(1000);
        assertEquals(WorkInfo.State.ENQUEUED, work("check").getState());
        assertTrue(notifications().isEmpty());

        app().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putBoolean("preferences_notification_switch_mobile_data", true).commit();
        // Scheduling again under the same unique name after allowing mobile data lets the check
        // run.
        TopicUpdateWorker.scheduleWork(false, "check", 60_000L);
        // nobody is logged in: the stand-in asks for a login, and the check says so
        String expired = app().getString(R.string.expired_login);
        await(() -> notifications().contains(expired + ": null"));
        // Comparing the whole list proves the expired-login notice is the only notification
        // posted.
        assertEquals(Arrays.asList(expired + ": null"), notifications());
    }

    @Test
    public void bootSchedulesTheVersionCheckAndAnAppUpdateItsNotice() throws Exception {
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        // sent as the system sends them, to the receivers the manifest registers
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // 30_000 ms: the version check is queued to run 30 seconds after boot.
        assertEquals(30_000L, work("VWP").getInitialDelayMillis());

        // setPackage limits the broadcast to this app, matching how the system delivers the
        // package-replaced action.
        app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper();
        WorkInfo notice = work("UNW");
        // 86_400_000 ms is 24 hours, so the update notice is queued to appear a day later.
        assertEquals(86_400_000L, notice.getInitialDelayMillis());
        // a day later: the notice the receiver queued, run with the input it gave
        WorkManager.getInstance(app()).enqueue(new OneTimeWorkRequest.Builder(AppUpdateNotifWorker.class)
                .setInputData(WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao()
                        .getWorkSpec(notice.getId().toString()).input).build());
        await(() -> !notifications().isEmpty());
        assertTrue(notifications().toString(), notifications().get(0).startsWith("Az app frissült: 4.7.7"));
    }
}
