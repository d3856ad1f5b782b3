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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import forumserver.ForumServer;

/** Profiles: a user's profile page from the stand-in shows the user's data. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityUserTest {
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
    public void aProfileShowsTheUsersData() throws Exception {
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        View root = user.getWindow().getDecorView();
        await(() -> shows(root, "Rendet tartok."));
        assertTrue(shows(root, "Rendet tartok."));
    }
}
