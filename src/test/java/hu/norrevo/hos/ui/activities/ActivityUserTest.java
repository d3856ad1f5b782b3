package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;

/** Profiles: a user's profile page from the stand-in shows the user's data. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityUserTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Test
    public void aProfileShowsTheUsersData() throws Exception {
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        View root = user.getWindow().getDecorView();
        await(() -> shows(root, "Rendet tartok."));
        assertTrue(shows(root, "Rendet tartok."));
    }

    @Test
    public void thePrivateMessageButtonOpensTheComposerToTheUser() throws Exception {
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        await(() -> user.binding.privateButton.getVisibility() == View.VISIBLE);
        AppStartTest.save(user, "user-profile");
        user.binding.privateButton.performClick();
        Intent composer = shadowOf(user).getNextStartedActivity();
        assertEquals(ActivityNewComment.class.getName(), composer.getComponent().getClassName());
        assertEquals("https://garrilia.hu/muvelet/privat/uj.php?usr=moderator", composer.getStringExtra("EXTRA_URL"));
    }
}
