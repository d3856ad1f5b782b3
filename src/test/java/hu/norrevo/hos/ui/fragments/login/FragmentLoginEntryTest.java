package hu.norrevo.hos.ui.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.forum.request.Credentials;
import forumserver.ForumServer;
import hu.norrevo.hos.ui.activities.ActivityInit;

/**
 * Log in from the init graph's login step against the forum stand-in. The test begins behind the expiry check:
 * ActivityInit is finishing, and the test moves its graph to the login step itself.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FragmentLoginEntryTest {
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

    @Test
    public void loginWithEmailAndPasswordReachesTheFinishStep() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
        assertTrue(Credentials.hasCredentials());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsMessages() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "");
        assertEquals("Nincs jelszó megadva", ShadowToast.getTextOfLatestToast());
        submit(init, "teszt@example.hu", "rossz");
        await(() -> "Hibás e-mail cím vagy jelszó!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hibás e-mail cím vagy jelszó!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.fragmentLoginEntry, nav.getCurrentDestination().getId());
    }
}
