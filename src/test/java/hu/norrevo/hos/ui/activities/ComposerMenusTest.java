/*
 * Robolectric tests that drive the new-comment composer through its options menu and format bar,
 * then check the text, the dialog and the button colours that result. A forum server from
 * ForumStandIn is started once for the class and stopped after it. Each test builds its own
 * composer through ActivityNewCommentTest: either empty, or as a reply reached from a loaded
 * topic. Menu presses go through press, and every format button goes through roundTrip, which
 * applies a format, checks that the button lights and then takes the format off.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrobex.isolated.R;
import com.talrobex.misc.CutCopyPasteEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.comments.ui.CommentListAdapter;
import app.comments.ui.CommentMenuItemClickListener;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Comment;

/** The composer's menu (undo, redo, the quoted comment) and the format bar's remaining buttons. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposerMenusTest {
    /**
     * Topic the reply test opens; the server answers it with a topic whose comments include the
     * one with id 2 that is quoted.
     */
    private static final String TOPIC = "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html";
    /**
     * Colour that assertLit expects on a lit button: the text colour for a text button, or the
     * SRC_ATOP filter colour for an image button.
     */
    private static final int LIT = 0xFF00FF00;
    /**
     * Colour an unlit button must show, checked in the same two ways as LIT.
     */
    private static final int UNLIT = 0xFFFFFFFF;

    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }


    /** Presses an entry of the composer's options menu as the user does. */
    private static void press(ActivityNewComment composer, int id) {
        // The entry is looked up in the menu the activity actually built, so an entry hidden in
        // this state gives null here.
        MenuItem item = shadowOf(composer).getOptionsMenu().findItem(id);
        // Fails with the missing id rather than passing a null item on to the handler.
        assertTrue("no menu entry " + id, item != null);
        // Calls the activity's handler directly, the way a tap on the entry reaches it.
        composer.onOptionsItemSelected(item);
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() {
        ActivityNewComment composer = ActivityNewCommentTest.newComposer();
        // a new comment quotes nothing: no entry for the quoted comment
        assertEquals(null, shadowOf(composer).getOptionsMenu().findItem(R.id.menu_new_comment_show_quote));
        CutCopyPasteEditText text = composer.tUnEditText;
        // Two setText calls make two history steps, so two undos lead back to the empty start
        // text.
        text.setText("egy");
        text.setText("egy kettő");
        press(composer, R.id.menu_new_comment_undo);
        assertEquals("egy", text.getText().toString());
        press(composer, R.id.menu_new_comment_undo);
        assertEquals("", text.getText().toString());
        // the history's start: undo has nothing more to take back
        press(composer, R.id.menu_new_comment_undo);
        assertEquals("", text.getText().toString());
        // Redo replays the undone steps in the order they were taken back.
        press(composer, R.id.menu_new_comment_redo);
        assertEquals("egy", text.getText().toString());
        press(composer, R.id.menu_new_comment_redo);
        assertEquals("egy kettő", text.getText().toString());
        // After the last redo the cursor sits at the end of the restored text: "egy kettő" is 9
        // characters, so selection start is 9.
        assertEquals(text.length(), text.getSelectionStart());
    }


    @Test
    public void aReplyShowsTheQuotedCommentAndReleaseBuildsHaveNoDebugDump() throws Exception {
        // Logs in and brings the server online before the home screen starts, so the topic screen
        // can load its comments.
        ActivityNewCommentTest.login();
        ForumStandIn.online();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Starting the topic screen from home only records an intent; the next line builds the
        // screen from that intent, as the app would open it.
        ActivityComments.start(home, 9, TOPIC);
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> shows(comments.getWindow().getDecorView(), "Nálam az Asus halk terhelés alatt is."));
        CommentListAdapter adapter = comments.currentFragment().adapter;
        Comment quoted = null;
        // Picks the comment with id 2 from the loaded list; if the list has no such comment,
        // quoted stays null.
        for (Comment c : adapter.items) if (c.getId() == 2) quoted = c;
        // Runs the reply entry of that comment's menu, which starts the composer for a reply; the
        // composer is then built from the intent this started.
        new CommentMenuItemClickListener(adapter, quoted, comments.getWindow().getDecorView(), null, 0)
                .onMenuItemClick(new RoboMenuItem(R.id.menu_comment_options_send_reply));
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class,
                ActivityNewCommentTest.startedFor(comments, ActivityNewComment.class).intent).setup().get();

        // The quote entry exists only on a reply, and pressing it shows an AlertDialog, read back
        // here as the latest dialog.
        press(composer, R.id.menu_new_comment_show_quote);
        AlertDialog quote = (AlertDialog) ShadowDialog.getLatestDialog();
        AppStartTest.save(composer, "write-quoted-comment");
        assertTrue(shows(quote.getWindow().getDecorView(), "Idézett hozzászólás"));
        assertTrue(shows(quote.getWindow().getDecorView(), "Nálam az Asus halk terhelés alatt is."));
        quote.dismiss();

        // the debug dump is for beta builds, as the app's other debug views
        assertEquals(null, shadowOf(composer).getOptionsMenu().findItem(R.id.menu_new_comment_options));
    }

    /** Formats the selection with a button, checks the HTML, lights the button with the cursor inside, and takes the format off with it. */
    private static void roundTrip(ActivityNewComment composer, View button, int start, int end, String formatted) {
        CutCopyPasteEditText text = composer.tUnEditText;
        // Example: for italicButton with range 0..4, the clean text must then contain <i>alfa</i>.
        text.setSelection(start, end);
        button.performClick();
        assertTrue(text.getCleanText(), text.getCleanText().contains(formatted));
        // A collapsed cursor one character into the range stays inside the formatted span, so the
        // button should count as lit there.
        text.setSelection(start + 1);
        // The button colours are refreshed explicitly before they are checked.
        composer.updateFormattingButtons();
        assertLit(button, true);
        // A second click with only the cursor inside must remove the format from the whole span,
        // which the two checks below confirm.
        button.performClick();
        assertFalse(text.getCleanText(), text.getCleanText().contains(formatted));
        assertLit(button, false);
    }

    private static void assertLit(View button, boolean lit) {
        // Text buttons are compared by their current text colour; any other view is cast to
        // ImageView and compared by its colour filter.
        if (button instanceof TextView) assertEquals(lit ? LIT : UNLIT, ((TextView) button).getCurrentTextColor());
        else assertEquals(new PorterDuffColorFilter(lit ? LIT : UNLIT, PorterDuff.Mode.SRC_ATOP), ((ImageView) button).getColorFilter());
    }

    @Test
    public void eachFormatButtonFormatsLightsAndTakesItsFormatOff() throws Exception {
        ActivityNewComment composer = ActivityNewCommentTest.newComposer();
        // Six words, so each roundTrip works on a word of its own: alfa is 0..4, bravo 5..10,
        // charlie 11..18, delta 19..24, echo 25..29 and foxtrot 30..37.
        composer.tUnEditText.setText("alfa bravo charlie delta echo foxtrot");
        AppStartTest.save(composer, "write-format-bar");
        roundTrip(composer, composer.italicButton, 0, 4, "<i>alfa</i>");
        roundTrip(composer, composer.torWriter, 5, 10, "<u>bravo</u>");
        roundTrip(composer, composer.semanButton, 11, 18, "<tt>charlie</tt>");
        roundTrip(composer, composer.struckWriter, 19, 24, "<s>delta</s>");
        roundTrip(composer, composer.offButton, 25, 29, "<small>echo</small>");
        // The code button wraps the selection in both code and small, so the expected HTML carries
        // both tags.
        roundTrip(composer, composer.codeButton, 30, 37, "<code><small>foxtrot</small></code>");
        // The two paragraph buttons take the whole 0..37 text, and their format is a paragraph
        // class rather than an inline tag.
        roundTrip(composer, composer.makeFrom1, 0, 37, "<p class=\"tal\">");
        roundTrip(composer, composer.alignRightButton, 0, 37, "<p class=\"tar\">");
    }
}
