package hu.norrevo.hos.ui.fragments.settings;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.body;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.find;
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
        state.topics.get("debian_tippek").owners.add("tulaj");
        state.addComment(state.topics.get("debian_tippek").comments, "tulaj", "<p>A tulajdonos szól.</p>", null, false);
        state.addComment(state.topics.get("debian_tippek").comments, "tesztelek",
                "<p>Offban: <a href=\"https://mobilarena.hu/hirek/uj_telefon/\">off link</a></p>", null, true);
        state.addComment(state.topics.get("debian_tippek").comments, "tesztelek",
                "<p>Itt a leírás: https://itcafe.hu/hirek/felho_szolgaltatas/ és <a href=\"https://garrilia.hu/tema/ures/\">egy link</a></p>", null, false);
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Before
    public void freshFiles() throws Exception {
        SettingsAppearanceTest.freshSettingsHelper();
        // CommentViewHolder reads the image limits through AppPreferences' static file: point it at this test's file
        java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        java.lang.reflect.Field field = common.AppPreferences.class.getField("preferences");
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
                PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0));
        ForumStandIn.online();
        // the reader sends a logged-out user to the start screen
        hu.norrevo.hos.ui.activities.ActivityNewCommentTest.login();
    }

    /** The appearance page of a settings screen, with Pro bought. */
    private static SettingsAppearance page() {
        // The first screen only records the subscription. The returned page comes from a second
        // screen built after it.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsAppearanceTest.subscribe(settings);
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        return (SettingsAppearance) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
    }

    /** Clicks the colour entry, sets the picker to the colour and presses OK. */
    private static void pickColour(SettingsAppearance page, String key, int colour) {
        page.findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        // The picker dialog is a fragment tagged with the preference key. The colour set on the
        // picker is saved only when OK is pressed.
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



    /** The colour a link span draws the text in at the given text. */
    private static int linkColour(TextView body, String text) {
        // Returns the colour of the first ClickableSpan over the text's first character, by
        // letting the span write into a fresh paint. If no span covers it, spans[0] throws and the
        // test fails.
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
        pickColour(page, "preference_appearance_color_tg", Color.BLUE);
        pickColour(page, "preference_appearance_color_comment_text", Color.CYAN);
        AppStartTest.save(page.requireActivity(), "appearance-colours");
        android.content.SharedPreferences file = PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0);
        // Reads the stored int directly, to show that the picker's OK wrote the key the comments
        // screen reads.
        assertEquals(Color.RED, file.getInt("preference_appearance_color_link", 0));

        ActivityComments comments = comments();
        assertEquals(Color.RED, linkColour(body(comments, "egy link"), "egy link"));
        assertEquals(Color.GREEN, comments.fab.getCardView().getCardBackgroundColor().getDefaultColor());
        TextView owner = body(comments, "A tulajdonos szól.");
        // Climbs from the body text to the direct child of the RecyclerView, the whole comment
        // row, so that the row's header name can be read.
        View row = owner;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        assertEquals(Color.BLUE, ((TextView) row.findViewById(R.id.text_view_list_comment_header_name)).getCurrentTextColor());
        AppStartTest.save(comments, "appearance-colours-comments");

        // the comment text colour is the blacklist rows' colour
        page.findPreference("preferences_appearance_blacklist").performClick();
        ShadowLooper.idleMainLooper();
        FragmentBlacklist blacklist = (FragmentBlacklist) page.getParentFragmentManager().getPrimaryNavigationFragment();
        androidx.recyclerview.widget.RecyclerView list = blacklist.getView().findViewById(R.id.recyclerview_blacklist);
        // measure(0, 0) passes UNSPECIFIED in both directions. The forced 1000x3000 layout makes
        // the list bind its first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(Color.CYAN, ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_view_list_item_pages)).getCurrentTextColor());
    }

    @Test
    public void iconChoiceEnablesItsLauncherAlias() {
        SettingsAppearance page = page();
        PackageManager packages = page.requireContext().getPackageManager();
        ComponentName alias = new ComponentName(page.requireContext().getPackageName(), "com.talrobex.ph.Launcher");
        // The alias is disabled first, so the enabled state asserted below can only come from the
        // icon choice.
        packages.setComponentEnabledSetting(alias, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        page.findPreference("preferences_appearance_icon").performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 1000, 3000);
        // The first row of the icon list is the choice stored as Launcher, with a default summary.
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
        // Before any choice the summary is the not-active string. Row 1 then stores 1 and changes
        // the summary.
        assertEquals(page.getString(R.string.not_active), page.swipeRefreshPreference.getSummary().toString());
        page.findPreference("preferences_appearance_swipe_refresh_comments").performClick();
        SettingsAppearanceTest.choose(1);
        assertEquals(1, PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0)
                .getInt("preferences_appearance_swipe_refresh_comments", -1));
        assertEquals("Az aktuális oldalt", page.swipeRefreshPreference.getSummary().toString());
    }

    @Test
    public void urlReplaceTurnsAPlainAddressIntoALink() throws Exception {
        SettingsAppearance page = page();
        // The first click turns on URL replacement, which wraps the plain address in a URLSpan.
        // The second click turns on replacing the address text with the word link.
        page.findPreference("preferences_appearance_text_url_replace").performClick();
        ActivityComments comments = comments();
        TextView body = body(comments, "leírás:");
        Spanned text = (Spanned) body.getText();
        int at = text.toString().indexOf("https://itcafe.hu/hirek/felho_szolgaltatas/");
        assertEquals("https://itcafe.hu/hirek/felho_szolgaltatas/", text.getSpans(at, at + 1, android.text.style.URLSpan.class)[0].getURL());

        page.findPreference("preferences_appearance_text_url_replace_to_link").performClick();
        comments = comments();
        body = body(comments, "leírás:");
        assertTrue(body.getText().toString().contains("leírás: link"));
        assertTrue(!body.getText().toString().contains("example.com"));
        AppStartTest.save(comments, "appearance-url-replaced");
    }

    /** The laid-out row of the page's list holding the text. */
    private static View row(SettingsAppearance page, String text) {
        androidx.recyclerview.widget.RecyclerView list = page.getListView();
        // The tall exact measure lays out every preference row, so find can reach a row far down
        // the page. The loop then climbs to the list's direct child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = find(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** Drags the row's seek bar to the value, as the user's drag ends. */
    private static void drag(SettingsAppearance page, String key, int value) {
        androidx.preference.SeekBarPreference preference = page.findPreference(key);
        android.widget.SeekBar bar = row(page, preference.getTitle().toString()).findViewById(androidx.preference.R.id.seekbar);
        // SeekBar progress counts from the preference's minimum, so the value is shifted by
        // getMin. setProgress alone reports no user change, so the end-of-drag callback is called
        // to have the preference store the value.
        bar.setProgress(value - preference.getMin());
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Clicks the image entry and the row of its list dialog. */
    private static void imageMode(SettingsAppearance page, int row) {
        page.findPreference("preferences_appearance_image").performClick();
        ShadowLooper.idleMainLooper();
        // The preference library shows list dialogs under this fixed tag. performItemClick on a
        // row picks that entry and closes the dialog.
        PreferenceDialogFragmentCompat dialog = (PreferenceDialogFragmentCompat) page.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        android.widget.ListView items = ((AlertDialog) dialog.getDialog()).getListView();
        items.performItemClick(items.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void imageModeAndSizeLimitsReachTheComments() throws Exception {
        SettingsAppearance page = page();
        // Row 0 (mode 0) disables the size limits and removes the image option from the comments
        // screen's menu.
        imageMode(page, 0);
        assertEquals("Soha", page.imageListPreference.getSummary().toString());
        assertEquals(0, SettingsAppearance.imageDisplayMode());
        assertTrue(!page.findPreference("preferences_appearance_max_width").isEnabled());
        ActivityComments comments = comments();
        body(comments, "leírás:");
        assertEquals(null, org.robolectric.Shadows.shadowOf(comments).getOptionsMenu().findItem(R.id.menu_topic_options_image));

        imageMode(page, 1);
        assertEquals("Mindig", page.imageListPreference.getSummary().toString());
        assertTrue(page.findPreference("preferences_appearance_max_width").isEnabled());
        drag(page, "preferences_appearance_max_width", 50);
        drag(page, "preferences_appearance_max_height", 40);
        AppStartTest.save(page.requireActivity(), "appearance-image-limits");
        comments = comments();
        View row = body(comments, "leírás:");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        app.ui.holder.CommentViewHolder holder = (app.ui.holder.CommentViewHolder)
                ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row);
        // The limits reach the comment's callback handler as fractions: 50 becomes 0.5 and 40
        // becomes 0.4.
        assertEquals(0.5f, holder.binder.callbackHandler.pivotX, 0.001f);
        assertEquals(0.4f, holder.binder.callbackHandler.pivotY, 0.001f);
        assertTrue(org.robolectric.Shadows.shadowOf(comments).getOptionsMenu().findItem(R.id.menu_topic_options_image) != null);
    }

    @Test
    public void withoutProTheColourAndPreviewEntriesAreLockedAndStoredColoursIgnored() throws Exception {
        // No subscription is made here, so the Pro entries are disabled. Values written straight
        // into the file must also be ignored by the comments screen.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        SettingsAppearance page = (SettingsAppearance) SettingsAppearanceTest.open(settings, R.id.action_fragmentHome_to_fragmentAppearance);
        assertTrue(!page.findPreference("preferences_appearance_cat_preview").isEnabled());
        assertTrue(!page.findPreference("preferences_appearance_color").isEnabled());
        assertTrue(!page.findPreference("preferences_appearance_text_url_replace").isEnabled());
        assertTrue(!page.findPreference("preferences_appearance_icon").isEnabled());
        assertTrue(!page.findPreference("preferences_appearance_max_width").isEnabled());
        PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0).edit()
                .putInt("preference_appearance_color_link", Color.RED).putBoolean("preferences_appearance_text_url_replace", true).commit();
        ActivityComments comments = comments();
        TextView body = body(comments, "leírás:");
        assertTrue(linkColour(body, "egy link") != Color.RED);
        Spanned text = (Spanned) body.getText();
        int at = text.toString().indexOf("https://itcafe.hu/hirek/felho_szolgaltatas/");
        assertEquals(0, text.getSpans(at, at + 1, android.text.style.URLSpan.class).length);
    }

    private static int previews(TextView body) {
        Spanned text = (Spanned) body.getText();
        // Counts every PreviewSpan over the whole body.
        return text.getSpans(0, text.length(), spans.PreviewSpan.class).length;
    }

    @Test
    public void linkPreviewsFollowThePreviewSwitches() throws Exception {
        SettingsAppearance page = page();
        ActivityComments comments = comments();
        // Previews are off by default. The first switch enables them in both comments, and the
        // second switch removes them from the off comment only.
        assertEquals(0, previews(body(comments, "leírás:")));

        page.findPreference("preferences_appearance_preview").performClick();
        comments = comments();
        assertTrue(previews(body(comments, "leírás:")) > 0);
        assertTrue(previews(body(comments, "Offban:")) > 0);
        AppStartTest.save(comments, "appearance-previews");

        // no previews in off comments
        page.findPreference("preferences_appearance_preview_off").performClick();
        comments = comments();
        assertTrue(previews(body(comments, "leírás:")) > 0);
        assertEquals(0, previews(body(comments, "Offban:")));
    }

    @Test
    public void celebEntryStaysInTheBehaviourGroupOnlyOnHolidays() {
        SettingsAppearance page = page();
        androidx.preference.PreferenceCategory behaviour = page.findPreference("preferences_appearance_cat_behavior");
        // The holiday flag is computed the same way the page decides, so the assertion holds on
        // any date. The swipe-refresh entry must be present either way.
        boolean holiday = PHApplication.isHolidayPeriod() || PHApplication.isNewYearWindow(18, 7);
        assertEquals(holiday, behaviour.findPreference("preferences_appearance_celeb") != null);
        assertTrue(behaviour.findPreference("preferences_appearance_swipe_refresh_comments") != null);
    }
}
