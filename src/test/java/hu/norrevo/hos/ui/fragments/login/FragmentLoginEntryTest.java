package hu.norrevo.hos.ui.fragments.login;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import app.crypto.AesCrypto;
import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import callbacks.StepCallback;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.fragments.init.FragmentInit;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityInit;

/**
 * Log in from the init graph's login step against the forum stand-in. The test begins behind the expiry check:
 * ActivityInit is finishing, and the test moves its graph to the login step itself.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentLoginEntryTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    private static NavController loginStep(ActivityInit init) {
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentLoginEntry);
        ShadowLooper.idleMainLooper();
        return nav;
    }

    private static void submit(ActivityInit init, String email, String password) {
        ((EditText) init.findViewById(R.id.edit_text_activity_login_email)).setText(email);
        ((EditText) init.findViewById(R.id.edit_text_activity_login_password)).setText(password);
        init.findViewById(R.id.button_activity_login).performClick();
    }

    private static <T extends Fragment> T current(ActivityInit init) {
        Fragment host = init.getSupportFragmentManager().findFragmentById(R.id.activity_login_navigation);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static FragmentLoginEntry shown(ActivityInit init) {
        Fragment host = init.getSupportFragmentManager().findFragmentById(R.id.activity_login_navigation);
        return (FragmentLoginEntry) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The app's toasts carry their own view; their messages are its texts. */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) texts.add(text(toast.getView()));
        return texts;
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loginReachesTheFinishStepAndLogoutForgetsTheSession() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
        assertTrue(Credentials.hasCredentials());
        assertFalse(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
        // log out: the session cookie and the stored credentials go, so the next start asks for a login again
        PHApplication.logout();
        ShadowLooper.idleMainLooper();
        assertTrue(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
        assertFalse(Credentials.hasCredentials());
        assertFalse(Credentials.isLoggedIn());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsMessages() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "");
        assertTrue(toasts().contains("Nincs jelszó megadva"));
        submit(init, "teszt@example.hu", "rossz");
        await(() -> toasts().contains("Hibás e-mail cím vagy jelszó!"));
        assertTrue(toasts().toString(), toasts().contains("Hibás e-mail cím vagy jelszó!"));
        assertEquals(R.id.fragmentLoginEntry, nav.getCurrentDestination().getId());
    }

    @Test
    public void afterFailedLoginsTheCaptchaIsShownAndTheCodeLogsIn() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        FragmentLoginEntry login = shown(init);
        View captchaRow = init.findViewById(R.id.linear_layout_activity_login_captcha);
        await(() -> login.loginButton.isEnabled() && captchaRow.getVisibility() == View.GONE);
        // the stand-in asks for a captcha after three failed logins from the same address
        for (int i = 0; i < 3 && captchaRow.getVisibility() != View.VISIBLE; i++) {
            int failed = toasts().size();
            submit(init, "teszt@example.hu", "rossz");
            await(() -> toasts().size() > failed && captchaRow.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, captchaRow.getVisibility());
        ImageView image = init.findViewById(R.id.image_view_activity_login_captcha);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof BitmapDrawable);
        AppStartTest.save(init, "login-captcha");
        // without the code the app refuses; the stand-in's code is the first four letters of the image's name
        submit(init, "teszt@example.hu", "jelszo123");
        assertTrue(toasts().contains("Nincs captcha megadva"));
        String id = login.captchaUrl.substring(login.captchaUrl.lastIndexOf('/') + 1);
        ((EditText) init.findViewById(R.id.edit_text_activity_login_captcha)).setText(id.substring(0, 4));
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
    }

    @Test
    public void twoFactorCodeWithTrustedDeviceLogsInAndAWrongCodeShowsTheMessage() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        FragmentLoginEntry login = shown(init);
        submit(init, "ketto@example.hu", "titok456");
        await(() -> login.twoFactorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.twoFactorLayout.getVisibility());
        // a wrong code: the site's answer is shown and the code can be typed again
        login.twoFactorInput.setText("111111");
        login.loginButton.performClick();
        await(() -> toasts().contains("Hibás ellenőrző kód!"));
        assertTrue(toasts().toString(), toasts().contains("Hibás ellenőrző kód!"));
        assertEquals(R.id.fragmentLoginEntry, nav.getCurrentDestination().getId());
        // the right code with "trust this device": logged in, and the session cookie is kept across starts
        login.twoFactorInput.setText("246810");
        login.trustSwitch.setChecked(true);
        AppStartTest.save(init, "login-2fa");
        login.loginButton.performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
        assertTrue(Credentials.hasCredentials());
        assertFalse(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
    }

    @Test
    public void thePasswordIsKeptEncryptedAndTheNextStartWithTheKeptCookieIsLoggedIn() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        init.findViewById(R.id.button_login_finish_done).performClick();
        assertEquals(ActivityHome.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_user_credentials", 0)
                .getString("preferences_user_credentials_password", "");
        assertFalse(kept.contains("jelszo123"));
        assertEquals("jelszo123", AesCrypto.decrypt(kept));
        // the next start: only the cookies written to the persistor are left
        ((PersistentCookieJar) PHApplication.instance.okHttpClient.build().cookieJar()).clearSession();
        ActivityInit next = Robolectric.buildActivity(ActivityInit.class).setup().get();
        FragmentInit first = current(next);
        // FragmentInit's route for a kept login (the expiry check stopped the flow before it): the identifier check
        assertTrue(Credentials.isLoggedIn());
        ForumRequests.instance.checkIdentifier(new StepCallback(first, 2), new StepCallback(first, 3));
        await(() -> shadowOf(next).peekNextStartedActivity() != null);
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(String.valueOf(started), ActivityHome.class.getName(), started.getComponent().getClassName());
        assertEquals(R.id.fragmentInit, Navigation.findNavController(next, R.id.activity_login_navigation).getCurrentDestination().getId());
    }
}
