package hu.norrevo.hos.ui.fragments.login;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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


import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.settings.SettingsHelper;
import dialogs.ProgressDialog;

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
        // Glide is one per JVM: built again, its client reaches this class's stand-in (the captcha image)
        com.bumptech.glide.Glide.tearDown();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /**
     * The test navigates directly rather than through the app's routing. Idling the main looper
     * runs the pending fragment transaction, so the login views exist before submit looks them up.
     */
    private static NavController loginStep(ActivityInit init) {
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentLoginEntry);
        ShadowLooper.idleMainLooper();
        return nav;
    }

    /**
     * Only clicks. Network replies arrive asynchronously, so callers await the destination or
     * toast they expect. Field validation toasts are read right after the click without waiting.
     */
    private static void submit(ActivityInit init, String email, String password) {
        ((EditText) init.findViewById(R.id.edit_text_activity_login_email)).setText(email);
        ((EditText) init.findViewById(R.id.edit_text_activity_login_password)).setText(password);
        init.findViewById(R.id.button_activity_login).performClick();
    }

    /**
     * The cast is unchecked: the type the caller expects decides it, and a wrong expectation fails
     * with ClassCastException at the call site.
     */
    private static <T extends Fragment> T current(ActivityInit init) {
        Fragment host = init.getSupportFragmentManager().findFragmentById(R.id.activity_login_navigation);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static FragmentLoginEntry shown(ActivityInit init) {
        Fragment host = init.getSupportFragmentManager().findFragmentById(R.id.activity_login_navigation);
        return (FragmentLoginEntry) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }


    /**
     * One flow covers login, finish, home screen logout and a second login, checking after each
     * step what is persisted.
     */
    @Test
    public void loginReachesTheFinishStepAndTheDrawersLogOutForgetsTheSession() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(ForumStandIn.toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
        assertTrue(Credentials.hasCredentials());
        // A non-empty persistor file means the login's cookies were written to storage, not just
        // held for the session.
        assertFalse(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
        // Builds the site URL from the first persisted cookie's domain before logout, so the jar
        // can later be asked whether it still sends anything there.
        okhttp3.HttpUrl site = okhttp3.HttpUrl.get("https://" + PHApplication.instance.cookiePersistor.loadAll().get(0).domain() + "/");
        init.findViewById(R.id.button_login_finish_done).performClick();
        assertTrue(Credentials.isLoggedIn());
        // log out from the home screen's drawer: yes forgets the session cookie and the stored credentials, the screen closes
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, shadowOf(init).getNextStartedActivity()).setup().get();
        // Clears the shadow's finishing flag, so the later isFinishing check is true only if the
        // logout path finishes the screen.
        shadowOf(home).resetIsFinishing();
        home.navigationView.getMenu().performIdentifierAction(R.id.menu_drawer_logout, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, which includes clearing storage and finishing,
        // before the assertions read it.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
        assertTrue(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
        // the client sends the session no more
        assertTrue(PHApplication.instance.okHttpClient.build().cookieJar().loadForRequest(site).isEmpty());
        assertFalse(Credentials.hasCredentials());
        assertFalse(Credentials.isLoggedIn());
        // the next start: with no login kept FragmentInit routes to the welcome step, and the login works again
        ActivityInit next = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController again = loginStep(next);
        submit(next, "teszt@example.hu", "jelszo123");
        await(() -> again.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(ForumStandIn.toasts().toString(), R.id.fragmentInitFinish, again.getCurrentDestination().getId());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheAppsMessages() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        submit(init, "teszt@example", "jelszo123");
        assertTrue(ForumStandIn.toasts().contains("Valós e-mail címet adj meg!"));
        submit(init, "teszt@example.hu", "");
        assertTrue(ForumStandIn.toasts().contains("Nincs jelszó megadva"));
        submit(init, "teszt@example.hu", "rossz");
        await(() -> ForumStandIn.toasts().contains("Hibás e-mail cím vagy jelszó!"));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Hibás e-mail cím vagy jelszó!"));
        assertEquals(R.id.fragmentLoginEntry, nav.getCurrentDestination().getId());
    }

    @Test
    public void afterFailedLoginsTheCaptchaIsShownAndTheCodeLogsIn() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        FragmentLoginEntry login = shown(init);
        View captchaRow = init.findViewById(R.id.linear_layout_activity_login_captcha);
        // Starts from a known state, with the button enabled and the captcha row hidden, so the
        // loop below counts only this test's failures.
        await(() -> login.loginButton.isEnabled() && captchaRow.getVisibility() == View.GONE);
        // the stand-in asks for a captcha after three failed logins from the same address
        for (int i = 0; i < 3 && captchaRow.getVisibility() != View.VISIBLE; i++) {
            // Records the toast count, so the wait needs a new toast from this attempt. The loop
            // stops as soon as the captcha row shows, after three attempts at most.
            int failed = ForumStandIn.toasts().size();
            submit(init, "teszt@example.hu", "rossz");
            await(() -> ForumStandIn.toasts().size() > failed && captchaRow.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, captchaRow.getVisibility());
        ImageView image = init.findViewById(R.id.image_view_activity_login_captcha);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof BitmapDrawable);
        AppStartTest.save(init, "login-captcha");
        // without the code the app refuses; the stand-in's code is the first four letters of the image's name
        submit(init, "teszt@example.hu", "jelszo123");
        assertTrue(ForumStandIn.toasts().contains("Nincs captcha megadva"));
        // Takes the last path segment of the captcha URL. For example, a URL ending in
        // /abcd1234.png gives abcd1234.png, and the first four characters, abcd, are typed as the
        // code.
        String id = login.captchaUrl.substring(login.captchaUrl.lastIndexOf('/') + 1);
        ((EditText) init.findViewById(R.id.edit_text_activity_login_captcha)).setText(id.substring(0, 4));
        submit(init, "teszt@example.hu", "jelszo123");
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(ForumStandIn.toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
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
        await(() -> ForumStandIn.toasts().contains("Hibás ellenőrző kód!"));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Hibás ellenőrző kód!"));
        assertEquals(R.id.fragmentLoginEntry, nav.getCurrentDestination().getId());
        // the right code with "trust this device": logged in, and the session cookie is kept across starts
        login.twoFactorInput.setText("246810");
        login.trustSwitch.setChecked(true);
        // Idles with a one-second advance so that work posted after setting the switch runs before
        // the screen is saved.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppStartTest.save(init, "login-2fa");
        login.loginButton.performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        assertEquals(ForumStandIn.toasts().toString(), R.id.fragmentInitFinish, nav.getCurrentDestination().getId());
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
        // Reads the credentials file directly. The stored value must not contain the password in
        // plain text, yet must decrypt back to it with AesCrypto.
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_user_credentials", 0)
                .getString("preferences_user_credentials_password", "");
        assertFalse(kept.contains("jelszo123"));
        assertEquals("jelszo123", AesCrypto.decrypt(kept));
        // the next start: only the cookies written to the persistor are left
        ((PersistentCookieJar) PHApplication.instance.okHttpClient.build().cookieJar()).clearSession();
        ActivityInit next = Robolectric.buildActivity(ActivityInit.class).setup().get();
        // FragmentInit is the primary fragment of the new activity's graph and serves as the owner
        // of the step callbacks below.
        FragmentInit first = current(next);
        // FragmentInit's route for a kept login (the expiry check stopped the flow before it): the identifier check
        assertTrue(Credentials.isLoggedIn());
        // Calls the identifier check with the two StepCallbacks FragmentInit routes on. With the
        // kept cookie the outcome starts ActivityHome.
        ForumRequests.instance.checkIdentifier(new StepCallback(first, 2), new StepCallback(first, 3));
        await(() -> shadowOf(next).peekNextStartedActivity() != null);
        Intent started = shadowOf(next).getNextStartedActivity();
        assertEquals(String.valueOf(started), ActivityHome.class.getName(), started.getComponent().getClassName());
        // The graph stays on fragmentInit: a kept login leaves by starting an activity, not by
        // navigating.
        assertEquals(R.id.fragmentInit, Navigation.findNavController(next, R.id.activity_login_navigation).getCurrentDestination().getId());
    }

    /**
     * Robolectric keeps the app's classes from test to test but gives each test a new application, so the
     * preference handles SettingsHelper took when it loaded may belong to an earlier test's application. This
     * application hands out the same object for that file, as one process has one object per file.
     */
    private static void oneObjectPerFile(String name, SharedPreferences held) {
        // getSharedPreferencesPath and getSharedPreferencesCacheLocked are called reflectively on
        // the base context to reach the file path for the name and the per-file cache.
        Object base = RuntimeEnvironment.getApplication().getBaseContext();
        File file = ReflectionHelpers.callInstanceMethod(base, "getSharedPreferencesPath",
                ReflectionHelpers.ClassParameter.from(String.class, name));
        Map<File, Object> cache = ReflectionHelpers.callInstanceMethod(base, "getSharedPreferencesCacheLocked");
        // Putting the held object under that file makes this application hand back the same
        // instance SettingsHelper already holds.
        cache.put(file, held);
        // The file is emptied with a synchronous commit so the test starts from no stored
        // appearance settings.
        held.edit().clear().commit();
    }

    /** Picks the row of the app's list dialog that is open and presses its OK. */
    private static void choose(int row) {
        // The latest dialog must be the app's ProgressDialog, otherwise the cast fails.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.recyclerView;
        // A RecyclerView creates view holders only after measure and layout. Width is fixed at
        // 1000 and height is at most 2000, and findViewHolderForAdapterPosition returns null for
        // any row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Clicking a row only marks it. The positive button applies the choice, and the final idle
        // runs its posted work.
        dialog.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A settings backup in the form the app restores: the preference file zipped under backup/, Base64, AES, in <backup>. */
    private static Uri backup(String name, String preferencesXml) throws Exception {
        // The layers are built in the order restore undoes them: a zip entry under backup/ holding
        // the preference XML, then Base64 without line breaks so the text stays on one line inside
        // the XML, then AesCrypto.encrypt.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("backup/" + name));
            zip.write(preferencesXml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        String payload = AesCrypto.encrypt(Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP));
        // The file is written to the app's external files dir and returned as a file Uri, which is
        // later handed back as the file picker's result.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ph_beallitasok.bak");
        Files.write(file.toPath(), ("<backup version=\"2.0\"><preferences>" + payload + "</preferences></backup>").getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    @Test
    public void firstRunChoicesLandInThePreferencesTheAppReadsAndABackupIsImported() throws Exception {
        // This must run before ActivityInit is built, so the appearance file the app writes is the
        // same object SettingsHelper reads.
        oneObjectPerFile("hu.norrevo.hos_preferences_appearance", SettingsHelper.appearancePrefs);
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentInitFinish);
        ShadowLooper.idleMainLooper();
        TextView theme = init.findViewById(R.id.textView_login_finish_theme);
        TextView start = init.findViewById(R.id.textView_login_finish_start_fragment);
        // theme: the index ThemedActivity builds every screen's theme from
        init.findViewById(R.id.view_login_finish_theme).performClick();
        // Row 1 stores theme index 1. The summary text is checked to show that the label shown
        // follows the stored index.
        choose(1);
        assertEquals(1, SettingsHelper.getThemeIndex());
        assertEquals("Sötét", theme.getText().toString());
        // start screen: the section ActivityHome opens first
        init.findViewById(R.id.view_login_start_fragment).performClick();
        choose(4);
        assertEquals(4, SettingsHelper.getStartFragmentIndex());
        assertEquals("Privát üzenetek", start.getText().toString());
        // auto-scroll to new comments (on until set): off, as ActivityComments reads it
        init.findViewById(R.id.view_login_finish_auto_scroll).performClick();
        // The click flips a boolean whose default is true, so reading it with default true proves
        // a false value was written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0)
                .getBoolean("preferences_appearance_switch_scroll_new_comment", true));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppStartTest.save(init, "login-first-run");
        // import: the file picker opens; the picked backup's preference file replaces the app's, then the app restarts
        init.findViewById(R.id.button_login_finish_import_settings).performClick();
        // Takes the started-for-result request, both to check its action and to hand the picked
        // file back through receiveResult.
        Intent open = shadowOf(init).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        Uri picked = backup("hu.norrevo.hos_preferences_other",
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><map><boolean name=\"preferences_other_switch_debug\" value=\"true\" /></map>");
        // The replacement manager allows every permission but throws from checkExit, so the
        // System.exit on the app's restart path becomes a SecurityException caught below instead
        // of ending the test JVM. The original manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            shadowOf(init).receiveResult(open, Activity.RESULT_OK, new Intent().setData(picked));
        } catch (SecurityException exit) {
            // the app ends its process so the next start reads the restored files
        } finally {
            System.setSecurityManager(before);
        }
        // The toast, the restored file and the restart intent must all exist before the exit call,
        // since these checks run after it was intercepted.
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Sikeres importálás"));
        // shared_prefs sits beside the files dir under the app's data dir, so the path is built
        // from the files dir's parent.
        File restored = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "shared_prefs/hu.norrevo.hos_preferences_other.xml");
        assertTrue(new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8).contains("preferences_other_switch_debug\" value=\"true"));
        assertEquals(ActivityInit.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationOpensTheSitesPageInABrowserOnlyInAHungarianLocale() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        Navigation.findNavController(init, R.id.activity_login_navigation).navigate(R.id.fragmentInitWelcome);
        ShadowLooper.idleMainLooper();
        AppStartTest.save(init, "login-welcome");
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into later tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("hu", "HU"));
            init.findViewById(R.id.button_activity_register).performClick();
            Intent chooser = shadowOf(init).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real view intent in EXTRA_INTENT, and that inner intent
            // holds the page address.
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://prohardver.hu/index.html", view.getDataString());
            // elsewhere the page is not offered yet
            Locale.setDefault(Locale.US);
            init.findViewById(R.id.button_activity_register).performClick();
            assertTrue(ForumStandIn.toasts().contains("Még nem elérhető"));
            // The earlier chooser intent was already consumed, so null here means the
            // non-Hungarian click started nothing.
            assertEquals(null, shadowOf(init).getNextStartedActivity());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutTrustingTheDeviceTheNextStartAsksForTheLoginAgain() throws Exception {
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = loginStep(init);
        FragmentLoginEntry login = shown(init);
        submit(init, "ketto@example.hu", "titok456");
        await(() -> login.twoFactorLayout.getVisibility() == View.VISIBLE);
        // The trust switch is left as it is, so the login goes through without trusting the
        // device.
        login.twoFactorInput.setText("246810");
        login.loginButton.performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        init.findViewById(R.id.button_login_finish_done).performClick();
        // an untrusted device gets a session cookie only: nothing is written to the persistor
        assertTrue(PHApplication.instance.cookiePersistor.sharedPreferences.getAll().isEmpty());
        ((PersistentCookieJar) PHApplication.instance.okHttpClient.build().cookieJar()).clearSession();
        ActivityInit next = Robolectric.buildActivity(ActivityInit.class).setup().get();
        FragmentInit first = current(next);
        // The same identifier check as in the kept-cookie test. With no cookie left it routes the
        // graph to the welcome step.
        ForumRequests.instance.checkIdentifier(new StepCallback(first, 2), new StepCallback(first, 3));
        NavController nextNav = Navigation.findNavController(next, R.id.activity_login_navigation);
        await(() -> nextNav.getCurrentDestination().getId() == R.id.fragmentInitWelcome);
        assertEquals(R.id.fragmentInitWelcome, nextNav.getCurrentDestination().getId());
    }
}
