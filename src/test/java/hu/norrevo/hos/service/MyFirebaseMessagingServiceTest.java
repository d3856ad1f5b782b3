/*
 * Drives MyFirebaseMessagingService under Robolectric by starting it with an intent whose extras
 * carry the push data, then reads the results from the shadow NotificationManager, from
 * WorkManager's unique work "VWO" and from shared preferences. push starts the service,
 * notifications lists what it posted, and versionCheck reads the queued check's input. The first
 * test has to set up WidgetProviderTest's network and test WorkManager before pushing, because the
 * version check runs as queued work.
 */
package hu.norrevo.hos.service;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import hu.norrevo.hos.provider.WidgetProviderTest;

/** Push messages through the messaging stand-in: the data keys the service reads, and the version check one starts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyFirebaseMessagingServiceTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the service with the intent, creates it and delivers one start command (flags 0,
     * start id 1), so the message is handled synchronously before the test's assertions.
     */
    private static void push(Intent message) {
        // The action is set on the caller's intent so that it matches the action a delivered push
        // carries.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                message.setAction("com.google.android.c2dm.intent.RECEIVE")).create().startCommand(0, 1);
    }

    /**
     * Lists every notification posted so far through the shadow of the application's
     * NotificationManager.
     */
    private static List<Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The input of the newest "VWO" version check, or null. */
    private static Data versionCheck() throws Exception {
        // get() blocks on WorkManager's future until the info list for the "VWO" chain is ready.
        List<WorkInfo> infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("VWO").get();
        if (infos.isEmpty()) return null;
        // WorkInfo does not expose the work's input Data, so the WorkSpec is read from
        // WorkManager's own database by the id of the last listed entry.
        return WorkManagerImpl.getInstance(app()).getWorkDatabase().workSpecDao()
                .getWorkSpec(infos.get(infos.size() - 1).getId().toString()).input;
    }

    @Test
    public void aMessageShowsItsNotificationOpensItsUrlAndStartsTheVersionCheck() throws Exception {
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        push(new Intent().putExtra("notif", "{\"title\":\"Karbantartás\",\"body\":\"Ma este 22 órától.\"}")
                .putExtra("url", "https://garrilia.hu/tema/debian_tippek/friss.html")
                .putExtra("newver", "3-7200000"));
        // get(0) throws if nothing was posted, so this also checks that a notification exists.
        Notification shown = notifications().get(0);
        assertEquals("Karbantartás", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ma este 22 órától.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent carries the pushed "url" extra as its data.
        assertEquals("https://garrilia.hu/tema/debian_tippek/friss.html",
                shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        // "newver" 3-7200000: three checks two hours apart; the Play stand-in has no update, so the first
        // check queues the next with one try less
        await(() -> {
            try {
                // Exceptions from reading the database while polling count as "not yet" rather
                // than failing the wait.
                Data next = versionCheck();
                return next != null && next.getInt("try", 0) == 2;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(2, versionCheck().getInt("try", 0));
        // 7_200_000 ms is the two hours given after the dash in "newver".
        assertEquals(7_200_000L, versionCheck().getLong("per", 0));
        assertTrue(app().getSharedPreferences("VW", Context.MODE_PRIVATE).getLong("lastCheck", 0) > 0);
    }

    @Test
    public void aMessageForOtherUsersIsDropped() {
        // No login is done in this test, and "usrs" lists other users only, so the message must
        // not produce a notification.
        push(new Intent().putExtra("usrs", "moderator, kettolepcso")
                .putExtra("notif", "{\"title\":\"Csak nekik\",\"body\":\"-\"}"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNoNotifActionOnlyStoresItsFlags() {
        push(new Intent().putExtra("actions", "noNotif").putExtra("exold", "47800")
                .putExtra("notif", "{\"title\":\"Nem látszik\",\"body\":\"-\"}"));
        assertTrue(notifications().isEmpty());
        // The "noNotif" action still stores the "exold" flag as true in the preferences cache
        // file.
        assertTrue(app().getSharedPreferences("hu.norrevo.hos_preferences_cache", Context.MODE_PRIVATE).getBoolean("exold", false));
    }
}
