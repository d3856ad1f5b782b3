package hu.norrevo.hos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import forumserver.ForumServer;

/** The tests' forum stand-in on a free port with the app pointed at it, and the wait and look the tests share. */
public final class ForumStandIn {
    private static ForumServer server;

    private ForumStandIn() {
    }

    public static void start() throws IOException {
        server = ForumServer.start();
        System.setProperty("hos.forum.server", server.address());
    }

    public static void stop() {
        server.stop();
        System.clearProperty("hos.forum.server");
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Whether a text view in the tree holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
