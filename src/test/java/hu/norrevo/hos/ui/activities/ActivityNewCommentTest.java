package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import com.talrobex.isolated.R;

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
public class ActivityNewCommentTest {
    private static final String TOPIC = "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html";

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
        ActivityInit init = Robolectric.buildActivity(ActivityInit.class).setup().get();
        NavController nav = Navigation.findNavController(init, R.id.activity_login_navigation);
        nav.navigate(R.id.fragmentLoginEntry);
        ShadowLooper.idleMainLooper();
        ((EditText) init.findViewById(R.id.edit_text_activity_login_email)).setText("teszt@example.hu");
        ((EditText) init.findViewById(R.id.edit_text_activity_login_password)).setText("jelszo123");
        init.findViewById(R.id.button_activity_login).performClick();
        await(() -> nav.getCurrentDestination().getId() == R.id.fragmentInitFinish);
        ShadowLooper.idleMainLooper();
        init.findViewById(R.id.button_login_finish_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A page of the stand-in read with the app's own session. */
    private static String site(String path) throws Exception {
        try (okhttp3.Response page = PHApplication.instance.okHttpClient.build()
                .newCall(new okhttp3.Request.Builder().url("https://garrilia.hu" + path).build()).execute()) {
            return page.body().string();
        }
    }

    private static boolean siteShows(String path, String text) {
        try {
            return site(path).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /** The device is online (Robolectric's default network lacks the internet capability the app checks). */
    private static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Presses an item of a comment's menu in the reader. */
    private static void commentMenu(ActivityComments comments, int number, int item) {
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
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, shadowOf(home).getNextStartedActivity()).setup().get();
        await(() -> shows(comments.getWindow().getDecorView(), shown));
        return comments;
    }

    /** The composer the reader started (through its result launcher). */
    private static ActivityNewComment composer(ActivityComments comments) {
        Intent intent;
        while ((intent = shadowOf(comments).getNextStartedActivity()) != null && !intent.hasExtra("EXTRA_ACTION")) {
            System.out.println("STARTED " + intent);
        }
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) System.out.println("TOAST " + texts(t.getView()));
        return Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    private static void previewOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0).edit()
                .putBoolean("preferences_preview_before_sending", false).commit();
    }

    @Test
    public void aNewCommentIsSentAndShownOnTheTopicsNextPage() throws Exception {
        login();
        previewOff();
        online();
        ActivityComments comments = reader(TOPIC, "Melyik gyártó a legcsendesebb?");
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_new);
        ActivityNewComment composer = composer(comments);
        assertEquals("Új hozzászólás", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Én a Gigabyte-ot ajánlom.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        ActivityComments next = reader(TOPIC, "Én a Gigabyte-ot ajánlom.");
        AppStartTest.save(next, "write-new-comment");
        assertTrue(shows(next.getWindow().getDecorView(), "Én a Gigabyte-ot ajánlom."));
    }

    @Test
    public void aReplyQuotesTheCommentAndIsShownOnTheTopicsNextPage() throws Exception {
        login();
        previewOff();
        online();
        ActivityComments comments = reader(TOPIC, "Nálam az Asus halk terhelés alatt is.");
        commentMenu(comments, 2, R.id.menu_comment_options_send_reply);
        ActivityNewComment composer = composer(comments);
        assertEquals("Válasz küldése", composer.titleView.getText().toString());
        assertEquals("Nálam az Asus halk terhelés alatt is.", composer.quotedTextView.getText().toString().trim());
        composer.tUnEditText.setText("Az Asust én is szeretem.");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        ActivityComments next = reader(TOPIC, "Az Asust én is szeretem.");
        AppStartTest.save(next, "write-reply");
        assertTrue(site("/tema/rtx_4070_tapasztalatok/friss.html").contains("class=\"msg-reply-to\"><a data-id=\"2\""));
    }

    @Test
    public void anOwnCommentIsEditedAndTheEditShownOnTheTopicsNextPage() throws Exception {
        login();
        previewOff();
        online();
        ActivityComments comments = reader(TOPIC, "Köszi, akkor az lesz.");
        commentMenu(comments, 3, R.id.menu_comment_options_edit);
        ActivityNewComment composer = composer(comments);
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
        online();
        ActivityComments comments = reader(TOPIC, "Nálam az Asus halk terhelés alatt is.");
        commentMenu(comments, 2, R.id.menu_comment_options_send_private);
        ActivityNewComment composer = composer(comments);
        assertEquals("Privát üzenet küldése", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Melyik Asus pontosan?");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // from a topic the app asks: with the topic as subject, or normal
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppStartTest.save(composer, "write-private-choice");
        choice.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> siteShows("/privatok/P1/friss.html", "Melyik Asus pontosan?"));
        assertTrue(siteShows("/privatok/P1/friss.html", "Melyik Asus pontosan?"));
        commentMenu(comments, 2, R.id.menu_comment_options_send_private);
        ActivityNewComment second = composer(comments);
        second.tUnEditText.setText("Még egy kérdés a témához.");
        shadowOf(second).clickMenuItem(R.id.menu_new_comment_send);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> siteShows("/privatok/listaz.php", "/privatok/P2/friss.html"));
        String list = site("/privatok/listaz.php");
        assertTrue(list, list.contains("/privatok/P2/friss.html"));
        assertTrue(site("/privatok/P2/friss.html").contains("Még egy kérdés a témához."));
    }

    @Test
    public void lineBreaksAfterAParagraphAreSentAsEmptyParagraphs() {
        assertEquals("<p>a</p><p></p><p></p>b", ActivityNewComment.fixParagraphBreaks("<p>a</p><br><br>b"));
        assertEquals("<p>a</p>\n<p></p>", ActivityNewComment.fixParagraphBreaks("<p>a</p>\n<br>"));
        assertEquals("a<br>b", ActivityNewComment.fixParagraphBreaks("a<br>b"));
    }

    @Test
    public void anEmptyCommentIsRefusedWithTheAppsMessage() {
        Intent intent = ActivityNewComment.createIntent(RuntimeEnvironment.getApplication(), CommentSendMode.SEND_NEW, 1)
                .putExtra("EXTRA_URL", TOPIC);
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, intent).setup().get();
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        Toast toast = ShadowToast.getLatestToast();
        // the app's toasts carry their own view: an icon, then the message
        ViewGroup layout = (ViewGroup) toast.getView();
        TextView message = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("Nincs küldendő szöveg!", message.getText().toString());
    }
}
