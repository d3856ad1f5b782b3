/*
 * Checks the floating chat-head bubble that BubblesService shows, against the forum server
 * ForumStandIn runs for the class. chatHeadTurnedOn sets every precondition the bubble needs: Pro,
 * the overlay permission, a bound service and the notification switch. It returns the service so
 * tests can check that the bubble layout was added to it. The tests start the bubble and feed it
 * an unread message through the background update worker. They also take it off on logout and
 * check that it returns when the home screen starts again.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.txusballesteros.bubbles.BubblesService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.provider.WidgetProviderTest;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.TopicUpdateWorker;

/** The chat-head bubble (a Pro feature) with the unread private messages from the forum stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatHeadTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** Pro, the overlay permission and the chat head switch of the notification settings on; the system binds the bubbles service. */
    private static BubblesService chatHeadTurnedOn() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetProviderTest.pro();
        ShadowSettings.setCanDrawOverlays(true);
        // The service is created here and its binder handed to the application shadow, so binding
        // with this intent connects to this very instance and the tests can inspect its bubbles.
        BubblesService service = Robolectric.buildService(BubblesService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BubblesService.class),
                new ComponentName(app, BubblesService.class), service.onBind(null));
        // commit writes synchronously, so the switch is already stored when the bubble is started
        // on the same thread.
        app.getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putBoolean("preference_notification_chat_head", true).commit();
        return service;
    }

    @Test
    public void theChatHeadShowsTheUnreadMessages() throws Exception {
        // The network and WorkManager are prepared first because the unread count arrives through
        // the TopicUpdateWorker scheduled below.
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        BubblesService service = chatHeadTurnedOn();
        // Idling the main looper runs the work that starting the bubbles posted, so the layout is
        // in the service before the check.
        ThemedActivity.startBubbles(false);
        ShadowLooper.idleMainLooper();
        assertTrue(service.bubbles.contains(PHApplication.instance.bubbleLayout));

        WidgetProviderTest.logIn();
        WidgetProviderTest.newOnTheSite(ForumStandIn.state());
        // the background check brings the new message; its update broadcast sets the chat head's count
        TopicUpdateWorker.scheduleWork(false, "check", NotificationUtils.getRefreshIntervalMillis());
        // The badge is compared as text, and the next lines also require it to be visible, not
        // merely filled in.
        await(() -> "1".equals(PHApplication.instance.badgeCountView.getText().toString()));
        assertEquals("1", PHApplication.instance.badgeCountView.getText().toString());
        assertEquals(View.VISIBLE, PHApplication.instance.badgeCountView.getVisibility());
    }

    @Test
    public void loggingOutTakesTheChatHeadOffTheScreen() throws Exception {
        chatHeadTurnedOn();
        ThemedActivity.startBubbles(false);
        ShadowLooper.idleMainLooper();
        // Attachment to a window tells whether the bubble is on screen, so the same check before
        // and after logout shows its removal.
        assertTrue(PHApplication.instance.bubbleLayout.isAttachedToWindow());
        // the home screen's logout: the chat head setting is cleared and the bubble removed
        PHApplication.logout();
        // The looper is idled so any removal that logout posted has run before attachment is
        // checked again.
        ShadowLooper.idleMainLooper();
        assertFalse(PHApplication.instance.bubbleLayout.isAttachedToWindow());
    }

    @Test
    public void aChatHeadTurnedOnIsBackWhenTheAppStartsAgain() throws Exception {
        BubblesService service = chatHeadTurnedOn();
        // No startBubbles call here: building the home screen, with the switch still stored on,
        // has to bring the bubble back by itself.
        Robolectric.buildActivity(ActivityHome.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(service.bubbles.contains(PHApplication.instance.bubbleLayout));
    }
}
