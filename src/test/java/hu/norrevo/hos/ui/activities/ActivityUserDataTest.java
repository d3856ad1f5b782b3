package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;


import com.bumptech.glide.u5e8_2;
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
import org.robolectric.shadows.ShadowToast;

import app.forum.request.Credentials;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;

/** Editing the own profile: from the own profile page to the data form, saved through the site's form. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityUserDataTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** Logs in through the init graph's login step, as FragmentLoginEntryTest does. */
    private static void login() throws Exception {
        ForumStandIn.login();
        assertTrue(Credentials.hasCredentials());
    }

    /** The data form, opened with the own profile's edit button. */
    private static ActivityUserData form() throws Exception {
        login();
        ActivityUser.start(RuntimeEnvironment.getApplication(), true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityUser own = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        await(() -> own.binding.editButton.getVisibility() == View.VISIBLE);
        own.binding.editButton.performClick();
        return Robolectric.buildActivity(ActivityUserData.class, shadowOf(own).getNextStartedActivity()).setup().get();
    }

    /** The text of the app's latest toast (its own view: an icon, then the message). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        ViewGroup layout = (ViewGroup) toast.getView();
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void theCityIsSavedThroughTheSitesFormAndTheReloadReadsTheEmail() throws Exception {
        ActivityUserData form = form();
        form.cityEdit.setText("Debrecen");
        // the address changed on the site (the stand-in matches addresses ignoring case)
        ForumStandIn.state().userByEmail("teszt@example.hu").email = "Teszt@Example.hu";
        AppStartTest.save(form, "user-data");
        form.findViewById(R.id.btnSave).performClick();
        await(() -> "Sikeres mentés".equals(lastToast()));
        assertEquals("Sikeres mentés", lastToast());
        // the profile page now shows the saved city
        assertEquals("Debrecen", ActivityUser.fetch("https://garrilia.hu/tag/tesztelek.html").details.get("Város"));
        // the profile reload after the save keeps it, so the form shows it when opened again
        await(() -> "Debrecen".equals(u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").getString("preferences_user_credentials_city", "")));
        ActivityUserData again = Robolectric.buildActivity(ActivityUserData.class, form.getIntent()).setup().get();
        assertEquals("Debrecen", again.cityEdit.getText().toString());
        assertEquals("Teszt@Example.hu", again.emailEdit.getText().toString());
    }

    @Test
    public void aWrongPublicEmailShowsTheSitesMessage() throws Exception {
        ActivityUserData form = form();
        form.publicEmailEdit.setText("nem-email-cim");
        form.findViewById(R.id.btnSave).performClick();
        await(() -> "Érvénytelen nyilvános e-mail cím!".equals(lastToast()));
        assertEquals("Érvénytelen nyilvános e-mail cím!", lastToast());
    }
}
