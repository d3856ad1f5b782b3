package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import forumserver.ForumServer;

/** Reading a topic: a forum address opens the comments screen, which shows the topic's comments from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityCommentsTest {
    private static ForumServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ForumServer.start();
        System.setProperty("hos.forum.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hos.forum.server");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aTopicAddressShowsItsComments() throws Exception {
        // as a forum link in a comment opens it (LinkClickHandler, opened-from 9)
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ActivityComments.start(home, 9, "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
        View root = comments.getWindow().getDecorView();
        await(() -> shows(root, "Melyik gyártó a legcsendesebb?"));
        assertTrue(shows(root, "Melyik gyártó a legcsendesebb?"));
    }
}
