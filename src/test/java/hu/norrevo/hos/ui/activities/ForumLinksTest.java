package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hu.norrevo.hos.ForumStandIn;

/** Links opened in another app: the system hands a topic's, a conversation's and an ad's address to the screen that reads it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForumLinksTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    /** The reader and the ad screen send a logged-out user to the start screen. */
    @org.junit.Before
    public void loggedIn() throws Exception {
        ActivityNewCommentTest.login();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** The screen the system resolves the link to, started with the link as a browser starts it. */
    private static <T extends Activity> T open(String url, Class<T> screen) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(url, screen.getName(), resolved == null ? null : resolved.activityInfo.name);
        return ForumStandIn.running(screen, link.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name));
    }

    @Test
    public void topicConversationAndAdLinksOpenTheirScreens() throws Exception {
        ForumStandIn.online();
        View topic = open("https://prohardver.hu/tema/rtx_4070_tapasztalatok/friss.html", ActivityComments.class).getWindow().getDecorView();
        await(() -> shows(topic, "Melyik gyártó a legcsendesebb?"));
        assertTrue(shows(topic, "Melyik gyártó a legcsendesebb?"));
        ActivityComments conversation = open("https://garrilia.hu/privat/P1/friss.html", ActivityComments.class);
        assertEquals(TopicType2.TOPIC_MESSAGE, conversation.getType());
        await(() -> shows(conversation.getWindow().getDecorView(), "Rendben, köszönöm."));
        assertTrue(shows(conversation.getWindow().getDecorView(), "Rendben, köszönöm."));
        View ad = open("https://hardverapro.hu/apro/ryzen_5_5600/hirdetes.html", ActivityHwDetail.class).getWindow().getDecorView();
        await(() -> shows(ad, "Bontatlan."));
        assertTrue(shows(ad, "Bontatlan."));
    }
}
