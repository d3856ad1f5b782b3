package hu.norrevo.hos;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.talrobex.isolated.R;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import forumserver.ForumServer;
import forumserver.ForumState;
import hu.norrevo.hos.ui.activities.ActivityInit;

import static org.robolectric.Shadows.shadowOf;

/** The tests' forum stand-in on a free port with the app pointed at it, and the wait and look the tests share. */
public final class ForumStandIn {
    private static ForumServer server;

    private ForumStandIn() {
    }

    public static void start() throws IOException {
        server = ForumServer.start();
        System.setProperty("hos.forum.server", server.address());
    }

    /** The running stand-in's state, for a test that needs more on the site than the seed holds. */
    public static ForumState state() {
        return server.state;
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

    /** The device online on Wi-Fi with validated internet, as the app checks it (Robolectric's default network lacks both), and its connectivity broadcast. */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // the system's sticky connectivity broadcast, which a receiver gets on registering
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }

    /** Logs the stand-in's user in through the init graph's login step, as the first run does; the screen now at the finish step. */
    public static ActivityInit login() throws InterruptedException {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentLoginEntry);
        ShadowLooper.idleMainLooper();
        ((EditText) init.findViewById(R.id.edit_text_activity_login_email)).setText("teszt@example.hu");
        ((EditText) init.findViewById(R.id.edit_text_activity_login_password)).setText("jelszo123");
        init.findViewById(R.id.button_activity_login).performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        ShadowLooper.idleMainLooper();
        return init;
    }

    /** The screen as the expiry check lets it run: the check finishes it in onCreate, and the test goes on behind it. */
    public static <T extends android.app.Activity> T running(Class<T> screen, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        shadowOf(controller.get()).resetIsFinishing();
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** Lets the page loads still running finish: they hold the app's one loading thread until answered. */
    public static void drain() throws InterruptedException {
        java.util.concurrent.Future<?> idle = app.forum.request.ForumRequests.executor.submit(() -> { });
        await(idle::isDone);
    }

    /** The texts of the toasts shown: the app's toasts carry their own view, and their message is its first text. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) texts.add(firstText(toast.getView()));
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = firstText(((ViewGroup) view).getChildAt(i));
                if (!found.isEmpty()) return found;
            }
        }
        return "";
    }
}
