/*
 * Logs in against the ForumStandIn server started once for the class, loads the account's data
 * into the user credentials preferences, and opens the account page to check the name it shows. It
 * then opens the cookie dialog, lists the stored cookies, ticks all of them and deletes them
 * through the neutral button. The main looper is idled after each click, because dialogs and
 * deletion are posted.
 */
package hu.norrevo.hos.ui.fragments.settings;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.forum.request.ForumRequests;
import app.profile.ProfileHtmlLoader;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivitySettings;
import hu.norrevo.hos.ui.activities.UserDataCallback;

/** The account page after a login against the stand-in: the account's data, and the cookie viewer and deleter. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsUserCredentialsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once and shared by every test in the class, then stopped in stopServer.
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Test
    public void accountDataAndCookies() throws Exception {
        // The login leaves session cookies in cookiePersistor; this is checked further down before
        // anything is deleted.
        ForumStandIn.login();
        // the profile reload the app runs after a profile change (ActivityUserData): the site's data page
        SharedPreferences credentials = PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_user_credentials", 0);
        // Errors are swallowed here; a failed load only shows up when the await below runs out.
        ForumRequests.loadUserData(new UserDataCallback(1), ProfileHtmlLoader.userCredentialKeys, error -> { });
        // The load finishes off the test thread, so the test polls until the name key appears.
        await(() -> credentials.contains("preferences_user_credentials_name"));
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsUserCredentials page = (SettingsUserCredentials) SettingsAppearanceTest.open(settings,
                R.id.action_fragmentHome_to_fragmentUser);
        AppStartTest.save(settings, "settings-account");
        // The page shows the stored name as the entry's summary.
        assertEquals("Teszt Elek", page.findPreference("preferences_user_credentials_name").getSummary().toString());

        // the cookie viewer: shown in beta builds only
        Preference cookies = page.findPreference("preferences_user_credentials_cookies");
        // The entry is hidden in this build, but performClick still runs its handler.
        assertFalse(cookies.isVisible());
        assertFalse(PHApplication.instance.cookiePersistor.loadAll().isEmpty());
        cookies.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog viewer = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = viewer.getListView();
        StringBuilder shown = new StringBuilder();
        // Joins every row with '|' so the failure message shows the full list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.append(list.getAdapter().getItem(i)).append('|');
        // The session cookie is listed as "sid = " followed by its value.
        assertTrue(shown.toString(), shown.toString().contains("sid = "));
        AppStartTest.save(settings, "settings-cookies");
        // tick every cookie and delete them: the session is gone
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicking each row through the list ticks it, as a tap would.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Deletes the ticked cookies; with every row ticked the store ends up empty.
        viewer.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PHApplication.instance.cookiePersistor.loadAll().isEmpty());
    }
}
