package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.forum.request.Credentials;
import app.sections.NewsTabsFragment;
import app.sections.TopicListFragment;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;

/** The home screen picks its section from the "cat" extra that ActivityInit passes on, or from a launcher shortcut. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityHomeTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** Logs in as the stand-in's user through the init graph's login step, as FragmentLoginEntryTest does. */
    public static void login() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentLoginEntry);
        ShadowLooper.idleMainLooper();
        ((EditText) init.findViewById(R.id.edit_text_activity_login_email)).setText("teszt@example.hu");
        ((EditText) init.findViewById(R.id.edit_text_activity_login_password)).setText("jelszo123");
        init.findViewById(R.id.button_activity_login).performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertTrue(Credentials.hasCredentials());
        online();
        // the user reaches the home screen a while after the login's own sync, so the stored lists count as stale
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    /** The host's network as the app checks it: Wi-Fi with validated internet. */
    public static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The home screen started with the intent, its section's views laid out. */
    public static ActivityHome home(Intent intent) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    public static Intent section(TopicType type) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).putExtra("cat", type);
    }

    private static Fragment section(Intent intent) {
        return home(intent).getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
    }

    @Test
    public void catExtraAndShortcutChooseTheSection() {
        assertTrue(section(section(TopicType.MESSAGE)) instanceof TopicListFragment);
        Intent news = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).setData(Uri.parse("shortcut://news"));
        assertTrue(section(news) instanceof NewsTabsFragment);
    }

    @Test
    public void commentedTopicsShowTheUsersTopicsFromTheSite() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        AppStartTest.save(home, "home-commented");
        assertTrue(shows(root, "RTX 4070 tapasztalatok"));
        assertTrue(shows(root, "Ryzen 7 7800X3D"));
    }
}
