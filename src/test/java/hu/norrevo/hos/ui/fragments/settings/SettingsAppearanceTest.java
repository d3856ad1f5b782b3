/*
 * Robolectric tests of the appearance page: each builds ActivitySettings, moves to the page, picks
 * values through its dialogs, and checks them through SettingsHelper, SettingsAppearance,
 * CommentTextSizeDialog or a newly built ActivityHome. The class also holds helpers that
 * NotificationEntriesTest uses: open moves to a page and returns its fragment, subscribe hands a
 * purchase to AppBootstrap, and freshSettingsHelper repoints SettingsHelper's cached files. Before
 * every test those cached appearance and other files are swapped for the current application's, so
 * values from one test's application do not reach the next.
 */
package hu.norrevo.hos.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.limurse.iap.DataWrappers;
import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.fragments.CommentTextSizeDialog;
import app.sections.NewsTabsFragment;
import app.settings.SettingsHelper;
import app.startup.AppBootstrap;
import app.ui.SwipeDeleteCallback;
import dialogs.ProgressDialog;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivitySettings;

/** The appearance page: each choice lands in the appearance file that the rest of the app reads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAppearanceTest {
    /**
     * Runs once before any test of the class, so tests that need the site find ForumStandIn
     * running.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /**
     * SettingsHelper keeps the appearance and other files it met first in static finals; in one process that is
     * the app's file, but the test runner gives each test a new application: point them at this test's files.
     */
    @Before
    public void freshFiles() throws Exception {
        freshSettingsHelper();
    }

    /**
     * Field.set cannot write a static final field, so theUnsafe is fetched by reflection and
     * putObject writes the field at its static base and offset directly.
     */
    static void freshSettingsHelper() throws Exception {
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        // Only appearancePrefs and otherPrefs are replaced; the field name picks the file suffix,
        // so appearancePrefs gets hu.norrevo.hos_preferences_appearance and otherPrefs
        // hu.norrevo.hos_preferences_other.
        for (String name : new String[] {"appearancePrefs", "otherPrefs"}) {
            Field field = SettingsHelper.class.getField(name);
            String file = name.equals("appearancePrefs") ? "appearance" : "other";
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
                    PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_" + file, 0));
        }
    }

    /** Settings opened on the given page of its graph; the page's fragment. */
    static Fragment open(ActivitySettings settings, int action) {
        // The action starts at the settings home, so it must be called while the home is the
        // current destination; idling runs the fragment transaction before the new page is read.
        Navigation.findNavController(settings, R.id.activity_settings_navigation).navigate(action);
        ShadowLooper.idleMainLooper();
        // The NavHost's primary navigation fragment is the page just reached, since the
        // transaction has run.
        return settings.getSupportFragmentManager().findFragmentById(R.id.activity_settings_navigation)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks the row of the list dialog now shown, then its OK. */
    public static void choose(int row) {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list fill before it is measured and laid out.
        ShadowLooper.idleMainLooper();
        dialog.recyclerView.measure(0, 0);
        // Laying out at 1000 by 3000 binds the rows; row counts from the first laid-out child,
        // which in a list this size is the first item.
        dialog.recyclerView.layout(0, 0, 1000, 3000);
        dialog.recyclerView.getChildAt(row).performClick();
        // The row click alone does not finish the choice; OK is pressed and idling then runs what
        // it posts.
        dialog.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Play's answer to a paid subscription, handed to the listener the app registered. */
    static void subscribe(ActivitySettings settings) {
        // The purchase goes straight to AppBootstrap.instance, with the current time as purchase
        // time; activities built after this call are the ones that see Pro.
        AppBootstrap.instance.onSubscriptionPurchased(new DataWrappers.PurchaseInfo(
                "ph_sub_monthly", "GPA.3301-0001", "token-monthly", System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startScreenThemeAndTextSizeReachTheScreensThatReadThem() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsAppearance page = (SettingsAppearance) open(settings, R.id.action_fragmentHome_to_fragmentAppearance);

        page.findPreference("preferences_appearance_start_fragment").performClick();
        // SECTION_NEWS serves as the row index, so the list rows must follow the order of the
        // section constants.
        choose(ActivityHome.SECTION_NEWS);
        assertEquals("Hírek", page.startFragmentPreference.getSummary().toString());
        // A new ActivityHome reads the stored start screen when created; idling lets its first
        // fragment commit before the container is checked.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container)
                instanceof NewsTabsFragment);

        page.findPreference("preferences_appearance_theme").performClick();
        choose(2);
        // Row 2 is stored as theme index 2: rows and stored indexes match one to one.
        assertEquals(2, SettingsHelper.getThemeIndex());

        page.findPreference("preference_appearance_comment_text_size").performClick();
        ShadowLooper.idleMainLooper();
        // The size dialog is found by its tag in the page's child fragment manager, not the
        // activity's.
        CommentTextSizeDialog sizeDialog = (CommentTextSizeDialog) page.getChildFragmentManager().findFragmentByTag("comment_text_size");
        View sheet = sizeDialog.getDialog().getWindow().getDecorView();
        ((RangeBar) sheet.findViewById(R.id.range_bar_dialog_comment_text_size_change)).ᇘ(150);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        // 150 on the range bar is saved as 150f and shown in the summary as 150%.
        assertEquals(150f, CommentTextSizeDialog.getSavedTextSize(), 0.01f);
        assertEquals("150%", page.textSizePreference.getSummary().toString());
        AppStartTest.save(settings, "settings-appearance-chosen");
    }

    @Test
    public void incognitoDefaultIsAProOption() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsAppearance page = (SettingsAppearance) open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
        assertFalse(page.findPreference("preferences_appearance_incognito_default").isEnabled());
        // even a stored default stays off without Pro
        PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0).edit()
                .putBoolean("preferences_appearance_incognito_default", true).commit();
        assertFalse(SettingsAppearance.isIncognitoDefault());

        subscribe(settings);
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        page = (SettingsAppearance) open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
        androidx.preference.TwoStatePreference incognito = page.findPreference("preferences_appearance_incognito_default");
        assertTrue(incognito.isEnabled());
        // The true stored above is still there, so the first click turns it off and the second
        // turns it back on.
        incognito.performClick();
        assertFalse(SettingsAppearance.isIncognitoDefault());
        incognito.performClick();
        assertTrue(SettingsAppearance.isIncognitoDefault());
    }

    @Test
    public void blacklistAddEditRemove() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        subscribe(settings);
        SettingsAppearance page = (SettingsAppearance) open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
        page.findPreference("preferences_appearance_blacklist").performClick();
        ShadowLooper.idleMainLooper();
        FragmentBlacklist blacklist = (FragmentBlacklist) settings.getSupportFragmentManager()
                .findFragmentById(R.id.activity_settings_navigation).getChildFragmentManager().getPrimaryNavigationFragment();
        // 4 rows before any change; the add makes 5, the invalid pattern keeps 5, and the swipe
        // brings it back to 4.
        assertEquals(4, blacklist.adapter.getItemCount());

        // add
        blacklist.getView().findViewById(R.id.fab).performClick();
        // The entry is a regular expression: the escaped dot matches only a literal dot.
        urlDialog("https://example\\.com/.+");
        assertTrue(SettingsHelper.getBlacklist().contains("https://example\\.com/.+"));
        assertEquals(5, blacklist.adapter.getItemCount());
        // an invalid pattern is refused with the app's message
        blacklist.getView().findViewById(R.id.fab).performClick();
        // The unclosed bracket and group make the pattern invalid, so the list keeps its 5
        // entries.
        urlDialog("https://([a-z");
        assertEquals(5, SettingsHelper.getBlacklist().size());
        assertTrue(ForumStandIn.shows(ShadowToast.getLatestToast().getView(), settings.getString(R.string.error_url)));
        // Dismissed here so the next latest-dialog lookup does not find this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // edit: a click on a row opens it in the dialog
        RecyclerView list = blacklist.getView().findViewById(R.id.recyclerview_blacklist);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The row is found by its index in the stored list, which the test takes to be the
        // adapter's order.
        int row = SettingsHelper.getBlacklist().indexOf("https://example\\.com/.+");
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.text_view_list_item_pages).performClick();
        urlDialog("https://example\\.org/.+");
        assertTrue(SettingsHelper.getBlacklist().contains("https://example\\.org/.+"));
        assertFalse(SettingsHelper.getBlacklist().contains("https://example\\.com/.+"));
        AppStartTest.save(settings, "settings-blacklist");

        // remove: a swipe deletes the row
        list.layout(0, 0, 1000, 3000);
        row = SettingsHelper.getBlacklist().indexOf("https://example\\.org/.+");
        // The swipe callback is called directly with LEFT instead of simulating a drag.
        new SwipeDeleteCallback(blacklist).onSwiped(list.findViewHolderForAdapterPosition(row), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();
        assertFalse(SettingsHelper.getBlacklist().contains("https://example\\.org/.+"));
        assertEquals(4, blacklist.adapter.getItemCount());
    }

    /** Types the pattern into the blacklist dialog now shown and presses OK. */
    private static void urlDialog(String pattern) {
        // Idling first lets the dialog opened by the last click show before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edtUrl);
        field.setText(pattern);
        // OK both checks and stores the pattern; an invalid one brings the error toast checked
        // above.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
