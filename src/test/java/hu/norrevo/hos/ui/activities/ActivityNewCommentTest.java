/*
 * Drives ActivityNewComment end to end against ForumStandIn. In the typical test the user logs in,
 * preview is turned off and ForumStandIn is put online. Then ActivityComments opens a topic, a
 * menu item makes it start the composer for a result, and the composer is built from that recorded
 * intent, filled in and sent. The effect is checked in a newly opened reader, or through site(),
 * which fetches pages with the app's own HTTP client. Other tests call composer methods directly
 * to cover the formatting bar, links, undo, uploads, the uploaded-files list, paragraph-break
 * fixing, and the error toasts for failed or empty sends.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;


import org.jsoup.Jsoup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.talrobex.isolated.R;
import com.talrobex.misc.CutCopyPasteEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.fakes.RoboMenuItem;

import app.comments.ui.CommentListAdapter;
import app.comments.ui.CommentMenuItemClickListener;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ForumStandIn;

/** Writing against the forum stand-in: the composer started as the topic reader starts it, sent, and the result shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityNewCommentTest {
    /**
     * Used by most tests as the topic to read and reply to, and by newComposer as the EXTRA_URL.
     */
    private static final String TOPIC = "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class and stopped after the last test.
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** Logs in through the init graph's login step, as FragmentLoginEntryTest does. */
    public static void login() throws Exception {
        // ForumStandIn.login returns ActivityInit at its login step. Pressing the finish button
        // and idling the main looper completes the login before any send.
        ActivityInit init = ForumStandIn.login();
        init.findViewById(R.id.button_login_finish_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A page of the stand-in read with the app's own session. */
    static String site(String path) throws Exception {
        // The client is built from the app's own shared builder, so each check uses the same
        // settings as the app. Try-with-resources closes the response once the body has been read.
        try (okhttp3.Response page = PHApplication.instance.okHttpClient.build()
                .newCall(new okhttp3.Request.Builder().url("https://garrilia.hu" + path).build()).execute()) {
            return page.body().string();
        }
    }

    private static boolean siteShows(String path, String text) {
        // Any failure counts as "not shown", so an await that polls this helper keeps trying
        // instead of ending with an exception.
        try {
            return site(path).contains(text);
        } catch (Exception e) {
            return false;
        }
    }


    /** Presses an item of a comment's menu in the reader. */
    private static void commentMenu(ActivityComments comments, int number, int item) {
        // Finds the comment with the given id among the current fragment's items, and the last
        // match wins. If there is no match the listener gets null. The menu action runs through
        // CommentMenuItemClickListener with a RoboMenuItem, without opening a popup.
        CommentListAdapter adapter = comments.currentFragment().adapter;
        Comment comment = null;
        for (Comment c : adapter.items) if (c.getId() == number) comment = c;
        new CommentMenuItemClickListener(adapter, comment, comments.getWindow().getDecorView(), null, 0)
                .onMenuItemClick(new RoboMenuItem(item));
    }

    /** The topic reader on a topic, with its comments loaded. */
    private static ActivityComments reader(String url, String shown) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ActivityComments.start(home, 9, url);
        // The reader is built from the intent the home screen recorded, so it gets the same extras
        // that ActivityComments.start writes.
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Returns only once the reader shows the given text, which confirms the page loaded,
        // including any comment just sent.
        await(() -> shows(comments.getWindow().getDecorView(), shown));
        return comments;
    }

    /** The composer the reader started (through its result launcher). */
    private static ActivityNewComment composer(ActivityComments comments) {
        // If the reader started no composer, startedFor returns null and this line throws.
        Intent intent = startedFor(comments, ActivityNewComment.class).intent;
        return Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
    }

    /**
     * Joins the texts of all TextViews, depth first, with '|' after each child of a group; any
     * other view adds nothing. A toast view with an icon and a message gives "|message|".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    static void previewOff() {
        // commit() writes the preference at once, so a composer created afterwards reads preview
        // as off and sends without a preview dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0).edit()
                .putBoolean("preferences_preview_before_sending", false).commit();
    }

    @Test
    public void aNewCommentIsSentAndShownBackInTheReader() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        ActivityComments comments = ActivityCommentsTest.openRunning(TOPIC);
        await(() -> shows(comments.getWindow().getDecorView(), "Melyik gyártó a legcsendesebb?"));
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        // The IntentForResult is kept so the composer's result can later be delivered back against
        // the same request intent.
        ShadowActivity.IntentForResult started = startedFor(comments, ActivityNewComment.class);
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, started.intent).setup().get();
        assertEquals("Új hozzászólás", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Én a Gigabyte-ot ajánlom.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // The result gains EXTRA_COMMENT only when sending finishes, so this wait marks the end of
        // the send.
        await(() -> shadowOf(composer).getResultIntent() != null && shadowOf(composer).getResultIntent().hasExtra("EXTRA_COMMENT"));
        // the composer's result back in the reader: its page is loaded again and shows the new comment
        shadowOf(comments).receiveResult(started.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        await(() -> shows(comments.currentFragment().recyclerView, "Én a Gigabyte-ot ajánlom."));
        AppStartTest.save(comments, "write-new-comment");
        assertTrue(shows(comments.currentFragment().recyclerView, "Én a Gigabyte-ot ajánlom."));
    }

    /** Types into the composer's user picker, waits out its typing pause and picks the first suggestion. */
    private static AlertDialog pickUser(ActivityNewComment composer, String typed) throws Exception {
        // The click opens the picker dialog.
        composer.userView.performClick();
        // the dialog's show listener, which joins the search to the field, runs from the main loop
        ShadowLooper.idleMainLooper();
        // The picker is the most recent dialog.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.AutoCompleteTextView user = picker.findViewById(R.id.actUser);
        user.setText(typed);
        // Moves the clock 500 ms forward so the suggestion lookup that waits for the pause can
        // run.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> user.getAdapter().getCount() > 0);
        // The confirm button stays disabled while text has only been typed and no suggestion
        // picked.
        assertFalse(picker.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // the drop-down's pick: the field takes the suggestion's text, then the item click is told
        user.setText(((android.widget.Filterable) user.getAdapter()).getFilter().convertResultToString(user.getAdapter().getItem(0)));
        // The listener is called directly with null views at position 0, the same position as the
        // suggestion whose text was just set.
        user.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertTrue(picker.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        return picker;
    }

    @Test
    public void theUserPickerSuggestsTheTopicsCommentersAndInsertsTheLinkWithPro() throws Exception {
        login();
        ForumStandIn.online();
        ActivityComments comments = ActivityCommentsTest.openRunning(TOPIC);
        await(() -> shows(comments.getWindow().getDecorView(), "Melyik gyártó a legcsendesebb?"));
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        // run behind the expiry check, as the suggestions are dropped for a finishing screen
        ActivityNewComment composer = ForumStandIn.running(ActivityNewComment.class, startedFor(comments, ActivityNewComment.class).intent);
        // without Pro (outside the app's own open days) the insert is refused with the Pro warning
        if (!PHApplication.shouldShowBadge()) {
            // A picker run without Pro must show the warn_pro toast and leave no /tag/ link in the
            // text.
            AlertDialog picker = pickUser(composer, "mode");
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ForumStandIn.toasts().contains(composer.getString(R.string.warn_pro)));
            assertFalse(composer.tUnEditText.getCleanText().contains("/tag/"));
        }
        // Pro is switched on through CommentsMenusTest.pro, and a new picker is opened for the
        // insertion that should now succeed.
        CommentsMenusTest.pro("GPA.0000-6");
        AlertDialog picker = pickUser(composer, "mode");
        assertEquals("moderator", ((android.widget.AutoCompleteTextView) picker.findViewById(R.id.actUser)).getText().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String html = composer.tUnEditText.getCleanText();
        // The link points to the picked user's tag page and uses the name as its text.
        assertTrue(html, html.contains("<a href=\"https://garrilia.hu/tag/moderator.html\">moderator</a>"));
    }

    @Test
    public void aReplyQuotesTheCommentAndIsShownOnTheTopicsNextPage() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Nálam az Asus halk terhelés alatt is.");
        // Comment 2 is the one whose text the reply must quote.
        commentMenu(comments, 2, R.id.menu_comment_options_send_reply);
        ActivityNewComment composer = composer(comments);
        assertEquals("Válasz küldése", composer.titleView.getText().toString());
        assertEquals("Nálam az Asus halk terhelés alatt is.", composer.quotedTextView.getText().toString().trim());
        composer.tUnEditText.setText("Az Asust én is szeretem.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // Opening a new reader that waits for the reply text confirms the send reached the site.
        ActivityComments next = reader(TOPIC, "Az Asust én is szeretem.");
        AppStartTest.save(next, "write-reply");
        // The page markup shows the new comment as a reply to data-id 2.
        assertTrue(site("/tema/rtx_4070_tapasztalatok/friss.html").contains("class=\"msg-reply-to\"><a data-id=\"2\""));
    }

    @Test
    public void anOwnCommentIsEditedAndTheEditShownOnTheTopicsNextPage() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Köszi, akkor az lesz.");
        // Comment 3 belongs to the logged-in user, so the edit item applies to it.
        commentMenu(comments, 3, R.id.menu_comment_options_edit);
        ActivityNewComment composer = composer(comments);
        // The composer starts out holding the comment's current text.
        assertEquals("Köszi, akkor az lesz.", composer.tUnEditText.getText().toString().trim());
        composer.tUnEditText.setText("Köszi, mégis a Gigabyte lesz.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        ActivityComments next = reader(TOPIC, "Köszi, mégis a Gigabyte lesz.");
        AppStartTest.save(next, "write-edit");
        assertTrue(shows(next.getWindow().getDecorView(), "Köszi, mégis a Gigabyte lesz."));
    }

    @Test
    public void aPrivateMessageIsSentPlainAndWithTheTopicAsSubject() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Nálam az Asus halk terhelés alatt is.");
        commentMenu(comments, 2, R.id.menu_comment_options_send_private);
        ActivityNewComment composer = composer(comments);
        assertEquals("Privát üzenet küldése", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Melyik Asus pontosan?");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // from a topic the app asks: with the topic as subject, or normal
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppStartTest.save(composer, "write-private-choice");
        // The negative button sends a plain message, which lands in conversation P1.
        choice.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> siteShows("/privat/P1/friss.html", "Melyik Asus pontosan?"));
        assertTrue(siteShows("/privat/P1/friss.html", "Melyik Asus pontosan?"));
        commentMenu(comments, 2, R.id.menu_comment_options_send_private);
        ActivityNewComment second = composer(comments);
        second.tUnEditText.setText("Még egy kérdés a témához.");
        shadowOf(second).clickMenuItem(R.id.menu_new_comment_send);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> siteShows("/privatok/listaz.php", "/privat/P2/friss.html"));
        String list = site("/privatok/listaz.php");
        assertTrue(list, list.contains("/privat/P2/friss.html"));
        // Jsoup's text() drops the markup, so the check sees only the message's words.
        assertTrue(Jsoup.parse(site("/privat/P2/friss.html")).text().contains("Még egy kérdés a témához."));
        // a plain one again goes to the plain conversation, not to the one about the topic
        commentMenu(comments, 2, R.id.menu_comment_options_send_private);
        ActivityNewComment third = composer(comments);
        third.tUnEditText.setText("Asus TUF, a 12 GB-os.");
        shadowOf(third).clickMenuItem(R.id.menu_new_comment_send);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> siteShows("/privat/P1/friss.html", "Asus TUF, a 12 GB-os."));
        assertTrue(siteShows("/privat/P1/friss.html", "Asus TUF, a 12 GB-os."));
    }

    @Test
    public void aMessageWrittenInAnOpenConversationIsFiledInIt() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        // opened from the private messages list (opened-from 4)
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ActivityComments.start(home, 4, "https://garrilia.hu/privat/P1/friss.html");
        ActivityComments conversation = Robolectric.buildActivity(ActivityComments.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> shows(conversation.getWindow().getDecorView(), "Rendben, köszönöm."));
        shadowOf(conversation).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment composer = composer(conversation);
        // From an open conversation the composer is in private mode with no choice dialog, and
        // sending files the message in P1.
        assertEquals("Privát üzenet küldése", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Rendben, holnap jelentkezem.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        await(() -> siteShows("/privat/P1/friss.html", "Rendben, holnap jelentkezem."));
        assertTrue(siteShows("/privat/P1/friss.html", "Rendben, holnap jelentkezem."));
    }

    /** The composer as the reader starts it for a new comment in a topic whose page offers spoilers. */
    static ActivityNewComment newComposer() {
        // Built directly instead of through a reader, with empty starting text, the topic URL and
        // spoilers allowed. No login is needed for tests that never send.
        Intent intent = ActivityNewComment.createIntent(RuntimeEnvironment.getApplication(), CommentSendMode.SEND_NEW, 9)
                .putExtra("EXTRA_TEXT", "").putExtra("EXTRA_URL", TOPIC).putExtra("EXTRA_SPOILER", true);
        return Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
    }

    @Test
    public void theFormattingBarMakesTheHtmlTheComposerSends() throws Exception {
        ActivityNewComment composer = newComposer();
        CutCopyPasteEditText text = composer.tUnEditText;
        // In "bold middle secret" the range 0 to 4 is "bold" and 12 to 18 is "secret". Selecting
        // the whole text before the last click centers the paragraph.
        text.setText("bold middle secret");
        text.setSelection(0, 4);
        composer.boldButton.performClick();
        text.setSelection(12, 18);
        composer.spoilerButton.performClick();
        text.setSelection(0, text.length());
        composer.mukeCentErButton.performClick();
        AppStartTest.save(composer, "write-formatting");
        // The clean text is the HTML the composer would send: bold as <b>, spoiler as
        // <si><st>…</st></si>, centering as <p class="tac">.
        String html = text.getCleanText();
        assertTrue(html, html.contains("<b>bold</b>"));
        assertTrue(html, html.contains("<si><st>secret</st></si>"));
        assertTrue(html, html.contains("<p class=\"tac\">"));
        // a lit button takes its format off again
        text.setSelection(1, 2);
        assertEquals(0xFF00FF00, composer.boldButton.getCurrentTextColor());
        composer.boldButton.performClick();
        assertFalse(text.getCleanText(), text.getCleanText().contains("<b>"));
        // 13 to 14 lies inside "secret", so the spoiler button is lit.
        text.setSelection(13, 14);
        assertEquals(0xFF00FF00, composer.spoilerButton.getCurrentTextColor());
        composer.spoilerButton.performClick();
        assertFalse(text.getCleanText(), text.getCleanText().contains("<si>"));
        // a link through the link button's dialog
        text.setSelection(text.length());
        composer.translateButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(R.id.tilUrl)).getEditText().setText("https://example.hu/");
        ((TextInputLayout) dialog.findViewById(R.id.tilLinkText)).getEditText().setText("example");
        // The positive button inserts the URL and link text entered in the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(text.getCleanText(), text.getCleanText().contains("<a href=\"https://example.hu/\">example</a>"));
        // undo takes the link's text back out
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_undo);
        // After undo only the original characters remain, and the formats removed earlier stay
        // removed.
        assertEquals("bold middle secret", text.getText().toString());
        // lists come in with an edited comment's HTML and go out as lists
        text.setText(text.buildStyledText("<ul><li>one</li><li>two</li></ul>"));
        html = text.getCleanText();
        assertTrue(html, html.contains("<ul") && html.contains("one</li>") && html.contains("two</li>"));
    }

    @Test
    public void aLinkTextWithALineBreakIsRefusedAndRemoveFormattingKeepsLinks() {
        ActivityNewComment composer = newComposer();
        composer.tUnEditText.setText("ab");
        composer.tUnEditText.setSelection(2);
        // Link text with a line break is refused with a toast, and the text stays "ab".
        composer.insertLink("https://example.hu/", "a\nb", null);
        assertEquals("Sortörést nem tartalmazhat!", texts(ShadowToast.getLatestToast().getView()).replace("|", ""));
        composer.insertLink("https://example.hu/", "", null);
        // An empty link text inserts the default "link" plus a space after the cursor, giving
        // "ablink ".
        assertEquals("ablink ", composer.tUnEditText.getText().toString());
        composer.tUnEditText.setSelection(0, 2);
        composer.boldButton.performClick();
        composer.tUnEditText.setSelection(1);
        // With "ab" bold and the cursor inside it, removeFormatting removes the bold, and the
        // assertions check that the link is kept.
        composer.removeFormatting();
        String html = composer.tUnEditText.getCleanText();
        assertFalse(html, html.contains("<b>"));
        assertTrue(html, html.contains("<a href=\"https://example.hu/\">link</a>"));
    }

    @Test
    public void anOffTopicCommentIsMarkedOffTopicOnTheSite() throws Exception {
        login();
        previewOff();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Melyik gyártó a legcsendesebb?");
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment composer = composer(comments);
        // The off-topic menu item sets the composer's off_topic flag before the text is sent.
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_off_topic);
        assertTrue(composer.off_topic);
        composer.tUnEditText.setText("Kicsit off: ki jön a találkozóra?");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        ActivityComments next = reader(TOPIC, "ki jön a találkozóra?");
        AppStartTest.save(next, "write-off-topic");
        String page = site("/tema/rtx_4070_tapasztalatok/friss.html");
        int at = page.indexOf("ki jön a találkozóra?");
        // The nearest "media msg-off" class before the new text must come at or after the nearest
        // "<li" before it. This places the off-topic mark in the same list item as the comment,
        // not in an earlier one.
        assertTrue(page.lastIndexOf("class=\"media msg-off\"", at) > page.lastIndexOf("<li", at) - 1);
    }

    @Test
    public void thePreviewShowsTheTextBeforeSending() throws Exception {
        // previewOff is not called, so the default applies and sending opens the preview dialog.
        login();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Melyik gyártó a legcsendesebb?");
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment composer = composer(comments);
        composer.tUnEditText.setText("Előnézet után küldve.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        AppStartTest.save(composer, "write-preview");
        assertTrue(shows(preview.getWindow().getDecorView(), "Előnézet után küldve."));
        // The positive button of the preview sends the comment.
        preview.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ActivityComments next = reader(TOPIC, "Előnézet után küldve.");
        assertTrue(shows(next.getWindow().getDecorView(), "Előnézet után küldve."));
    }

    @Test
    public void aDraftLeftBehindIsOfferedAgain() throws Exception {
        login();
        ForumStandIn.online();
        ActivityComments comments = reader(TOPIC, "Melyik gyártó a legcsendesebb?");
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment composer = composer(comments);
        composer.tUnEditText.setText("Félbehagyott gondolat");
        // Leaving the composer through home with text in it keeps that text as a draft. The looper
        // is idled so that any work posted on leaving has run.
        shadowOf(composer).clickMenuItem(android.R.id.home);
        ShadowLooper.idleMainLooper();
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment again = composer(comments);
        AppStartTest.save(again, "write-draft");
        // The next composer for the same topic starts out with the draft text.
        assertEquals("Félbehagyott gondolat", again.tUnEditText.getText().toString().trim());
    }

    /** The composer uploads a picked image: the picker's answer (a content address) comes back to it. */
    private static void pickForUpload(ActivityNewComment composer, int color) {
        // Each color gets its own content URI, and the resolver serves an 8 by 8 solid PNG of that
        // color for it.
        android.net.Uri image = android.net.Uri.parse("content://media/external/images/media/" + color);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(image, () -> new java.io.ByteArrayInputStream(forumserver.Png.solid(8, 8, color)));
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_img_upload);
        // The upload item starts a picker for a result, and the test answers it with RESULT_OK and
        // the image URI.
        Intent chooser = shadowOf(composer).getNextStartedActivityForResult().intent;
        shadowOf(composer).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void anUploadedImageIsInsertedIntoTheComment() throws Exception {
        login();
        ForumStandIn.online();
        ActivityNewComment composer = newComposer();
        pickForUpload(composer, 0x3366CC);
        // Success shows as a ProgressDialog whose window contains the success text.
        await(() -> ShadowDialog.getLatestDialog() instanceof dialogs.ProgressDialog
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sikeres feltöltés"));
        dialogs.ProgressDialog done = (dialogs.ProgressDialog) ShadowDialog.getLatestDialog();
        AppStartTest.save(composer, "write-upload");
        String gallery = site("/fiok/kepek.php");
        // Takes the first name on the gallery page from "up_" through ".png"; the + 4 keeps the
        // ".png" itself.
        String name = gallery.substring(gallery.indexOf("up_"), gallery.indexOf(".png", gallery.indexOf("up_")) + 4);
        // The positive button inserts the uploaded image as an img tag.
        done.positiveButton.performClick();
        String html = composer.tUnEditText.getCleanText();
        assertTrue(html, html.contains("<img src=\"https://garrilia.hu/kepek/" + name + "\""));
        // with the cursor on the image, a long press on the image button edits its address
        android.text.Editable text = composer.tUnEditText.getText();
        // Puts the cursor at the end of the first ImageSpan. updateFormattingButtons is then
        // called so the image button reflects that position before the long press.
        composer.tUnEditText.setSelection(text.getSpanEnd(text.getSpans(0, text.length(), android.text.style.ImageSpan.class)[0]));
        composer.updateFormattingButtons();
        composer.imageButton.performLongClick();
        dialogs.ProgressDialog address = (dialogs.ProgressDialog) ShadowDialog.getLatestDialog();
        address.inputEditText.setText("https://garrilia.hu/kepek/masik.png");
        address.positiveButton.performClick();
        html = composer.tUnEditText.getCleanText();
        assertTrue(html, html.contains("<img src=\"https://garrilia.hu/kepek/masik.png\""));
    }

    /** The list's first row, laid out on a phone-sized screen. */
    private static View firstRow(ActivityUploadedFiles files) {
        // An empty list fails here, with the toasts seen so far as the message.
        assertTrue(toastsSeen(), files.adapter.images.size() > 0);
        // Lays out the list at exactly 480 by 800 so the RecyclerView creates its rows.
        files.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        files.recyclerView.layout(0, 0, 480, 800);
        return files.recyclerView.getChildAt(0);
    }

    /** The next activity of the type started for a result (skipping the others started before it). */
    static ShadowActivity.IntentForResult startedFor(android.app.Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult next;
        // Drains the queue of activities started for a result. Intents of other types, or with no
        // component such as a chooser, are taken off the queue and dropped, and null is returned
        // once the queue is empty.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static String toastsSeen() {
        StringBuilder b = new StringBuilder();
        // Gathers the text of every toast shown since the test began, separated by ';', for
        // assertion messages and polling.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) b.append(texts(t.getView())).append(';');
        return b.toString();
    }

    @Test
    public void anUploadedImageIsPickedFromTheListAndOneDeleted() throws Exception {
        login();
        ForumStandIn.online();
        ActivityNewComment composer = newComposer();
        pickForUpload(composer, 0x11AA11);
        await(() -> ShadowDialog.getLatestDialog() instanceof dialogs.ProgressDialog
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sikeres feltöltés"));
        // The success dialog is dismissed, so nothing is inserted yet.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_uploaded_images);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda store what it found, because a lambda may capture
        // only effectively final locals.
        await(() -> (started[0] = startedFor(composer, ActivityUploadedFiles.class)) != null);
        ShadowActivity.IntentForResult list = started[0];
        ActivityUploadedFiles files = Robolectric.buildActivity(ActivityUploadedFiles.class, list.intent).setup().get();
        ShadowLooper.idleMainLooper();
        AppStartTest.save(files, "write-uploaded-files");
        // Clicking the first row selects that image, and uploadButton then returns it as the
        // list's result.
        firstRow(files).performClick();
        ShadowLooper.idleMainLooper();
        files.uploadButton.performClick();
        // The list's result goes back to the composer against the request that started the list,
        // and the composer inserts the image.
        shadowOf(composer).receiveResult(list.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        String html = composer.tUnEditText.getCleanText();
        assertTrue(html, html.contains("<img src=\"https://garrilia.hu/kepek/up_"));
        // delete it from the list: after the confirmation the site no longer has it
        ActivityUploadedFiles again = Robolectric.buildActivity(ActivityUploadedFiles.class, list.intent).setup().get();
        ShadowLooper.idleMainLooper();
        String name = ((hu.norrevo.hos.data.models.PhotoLinks) again.adapter.images.get(0)).getBigFile();
        // The file name is whatever follows the last '/' of the large file's address.
        name = name.substring(name.lastIndexOf('/') + 1);
        int before = again.adapter.images.size();
        firstRow(again).findViewById(R.id.btnUploadedImageDelete).performClick();
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> again.adapter.images.size() < before);
        assertEquals(toastsSeen(), before - 1, again.adapter.images.size());
        assertFalse(site("/fiok/kepek.php").contains(name));
    }

    @Test
    public void aFailedSendShowsTheAppsErrorAndKeepsTheText() throws Exception {
        // not logged in: the send fails
        previewOff();
        ForumStandIn.online();
        ActivityNewComment composer = newComposer();
        composer.tUnEditText.setText("Ez nem megy ki.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        await(() -> toastsSeen().contains("Hiba történt, próbáld újra!"));
        assertTrue(toastsSeen(), toastsSeen().contains("Hiba történt, próbáld újra!"));
        assertEquals("Ez nem megy ki.", composer.tUnEditText.getText().toString());
        // No result was set, so the result code is still the default RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(composer).getResultCode());
    }

    @Test
    public void lineBreaksAfterAParagraphAreSentAsEmptyParagraphs() {
        // Each <br> after a closing </p> becomes an empty <p></p>, so two give two. A <br> between
        // plain text stays as it is, and in the second case the newline between </p> and <br> is
        // kept.
        assertEquals("<p>a</p><p></p><p></p>b", ActivityNewComment.fixParagraphBreaks("<p>a</p><br><br>b"));
        assertEquals("<p>a</p>\n<p></p>", ActivityNewComment.fixParagraphBreaks("<p>a</p>\n<br>"));
        assertEquals("a<br>b", ActivityNewComment.fixParagraphBreaks("a<br>b"));
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheAppsMessage() {
        // No EXTRA_TEXT and no login, so the text to send is empty.
        Intent intent = ActivityNewComment.createIntent(RuntimeEnvironment.getApplication(), CommentSendMode.SEND_NEW, 1)
                .putExtra("EXTRA_URL", TOPIC);
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // The toast is shown as soon as send is pressed, without waiting for any request.
        Toast toast = ShadowToast.getLatestToast();
        // the app's toasts carry their own view: an icon, then the message
        ViewGroup layout = (ViewGroup) toast.getView();
        TextView message = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("Nincs küldendő szöveg!", message.getText().toString());
    }
}
