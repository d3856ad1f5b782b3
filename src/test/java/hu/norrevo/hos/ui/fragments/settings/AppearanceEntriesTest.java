package hu.norrevo.hos.ui.fragments.settings;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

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

import colorpicker.ColorPickerDialog;
import dialogs.ProgressDialog;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivitySettings;

/** The appearance page's colour, icon, link and behaviour entries, set as the user does and seen where they are read. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppearanceEntriesTest {
    static final String TOPIC = "https://garrilia.hu/tema/debian_tippek/friss.html";

    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
        forumserver.ForumState state = ForumStandIn.state();
        state.addComment(state.topics.get("debian_tippek").comments, "tesztelek",
                "<p>Itt a leírás: https://example.com/leiras és <a href=\"https://garrilia.hu/tema/ures/\">egy link</a></p>", null, false);
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Before
    public void freshFiles() throws Exception {
        SettingsAppearanceTest.freshSettingsHelper();
        ForumStandIn.online();
    }

    /** The appearance page of a settings screen, with Pro bought. */
    private static SettingsAppearance page() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsAppearanceTest.subscribe(settings);
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        return (SettingsAppearance) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
    }

    /** Clicks the colour entry, sets the picker to the colour and presses OK. */
    private static void pickColour(SettingsAppearance page, String key, int colour) {
        page.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerDialog dialog = (ColorPickerDialog) page.getParentFragmentManager().findFragmentByTag(key);
        dialog.picker.setColor(colour);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ActivityComments comments() {
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, TOPIC);
        return Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 9, false)).setup().get();
    }

    private static TextView body(ActivityComments comments, String text) throws Exception {
        await(() -> comments.currentFragment() != null && comments.currentFragment().recyclerView != null
                && shows(comments.currentFragment().recyclerView, text));
        return find(comments.currentFragment().recyclerView, text);
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The colour a link span draws the text in at the given text. */
    private static int linkColour(TextView body, String text) {
        Spanned spanned = (Spanned) body.getText();
        int at = spanned.toString().indexOf(text);
        TextPaint paint = new TextPaint();
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].updateDrawState(paint);
        return paint.getColor();
    }

    @Test
    public void colourEntriesReachTheCommentsScreen() throws Exception {
        SettingsAppearance page = page();
        pickColour(page, "preference_appearance_color_link", Color.RED);
        pickColour(page, "preference_appearance_color_fab", Color.GREEN);
        pickColour(page, "preference_appearance_color_nickname", Color.BLUE);
        AppStartTest.save(page.requireActivity(), "appearance-colours");
        android.content.SharedPreferences file = PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0);
        assertEquals(Color.RED, file.getInt("preference_appearance_color_link", 0));

        ActivityComments comments = comments();
        assertEquals(Color.RED, linkColour(body(comments, "egy link"), "egy link"));
        assertEquals(Color.GREEN, comments.fab.getCardView().getCardBackgroundColor().getDefaultColor());
        AppStartTest.save(comments, "appearance-colours-comments");
    }

    @Test
    public void iconChoiceEnablesItsLauncherAlias() {
        SettingsAppearance page = page();
        PackageManager packages = page.requireContext().getPackageManager();
        ComponentName alias = new ComponentName(page.requireContext().getPackageName(), "com.talrobex.ph.Launcher");
        packages.setComponentEnabledSetting(alias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        page.findPreference("preferences_appearance_icon").performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1000, 3000);
        dialog.recyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(alias));
        assertEquals("Launcher", PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0)
                .getString("preferences_appearance_icon", null));
        assertEquals("Alapértelmezett", page.findPreference("preferences_appearance_icon").getSummary().toString());
    }

    @Test
    public void swipeRefreshChoiceIsStoredForTheCommentsScreen() {
        SettingsAppearance page = page();
        assertEquals(page.getString(R.string.not_active), page.swipeRefreshPreference.getSummary().toString());
        page.findPreference("preferences_appearance_swipe_refresh_comments").performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1000, 3000);
        dialog.recyclerView.getChildAt(1).performClick();
        dialog.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0)
                .getInt("preferences_appearance_swipe_refresh_comments", -1));
        assertEquals("Az aktuális oldalt", page.swipeRefreshPreference.getSummary().toString());
    }

    @Test
    public void urlReplaceTurnsAPlainAddressIntoALink() throws Exception {
        SettingsAppearance page = page();
        page.findPreference("preferences_appearance_text_url_replace").performClick();
        ActivityComments comments = comments();
        TextView body = body(comments, "leírás:");
        Spanned text = (Spanned) body.getText();
        int at = text.toString().indexOf("https://example.com/leiras");
        assertEquals("https://example.com/leiras", text.getSpans(at, at + 1, android.text.style.URLSpan.class)[0].getURL());

        page.findPreference("preferences_appearance_text_url_replace_to_link").performClick();
        comments = comments();
        body = body(comments, "leírás:");
        assertTrue(body.getText().toString().contains("leírás: link"));
        assertTrue(!body.getText().toString().contains("example.com"));
        AppStartTest.save(comments, "appearance-url-replaced");
    }
}
