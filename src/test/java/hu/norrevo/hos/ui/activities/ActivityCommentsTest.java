package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import hu.norrevo.hos.ForumStandIn;

/** Reading a topic: a forum address opens the comments screen, which shows the topic's comments from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityCommentsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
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
