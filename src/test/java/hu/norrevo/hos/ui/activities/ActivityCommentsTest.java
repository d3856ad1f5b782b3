/*
 * Tests the comments screen, ActivityComments, end to end under Robolectric against the
 * ForumStandIn forum server, whose shared ForumState is filled once per class in startServer and
 * changed by later tests. Each test opens the screen through one of the open helpers, which build
 * an intent with createIntent. It then waits with await until the wanted text, page or dialog
 * appears, and acts on buttons, menus, dialogs and text spans. Checks are made either on the
 * screen's views or directly on ForumState (deleted, flagged, seen, favourites). Helpers such as
 * find, body, page, commentMenu, laidOut and longPress are static and package visible, so other
 * tests can reuse them. Pro-only tests unlock features by handing a purchase to AppBootstrap's
 * subscription listener first.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.talrobex.isolated.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import dialogs.ProgressDialog;
import forumserver.ForumState;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;

/** Reading a topic: a forum address opens the comments screen, which shows the topic's comments from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ActivityCommentsTest {
    /**
     * Base address of the 45-comment topic added in startServer. With "friss.html" it opens on the
     * last page; the "hsz_a-b.html" forms address a comment range.
     */
    static final String LONG = "https://garrilia.hu/tema/hosszu_tema/";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server and its state live for the whole class, so what one test changes, such as
        // comments added to existing topics, remains for the tests after it.
        ForumStandIn.start();
        // a topic of 45 comments: three pages of 20 on the stand-in
        ForumState state = ForumStandIn.state();
        ForumState.Topic topic = new ForumState.Topic();
        topic.slug = "hosszu_tema";
        topic.id = "LNG100";
        topic.forum = "linux";
        topic.title = "Hosszú téma";
        topic.owners.add("moderator");
        // Odd-numbered comments are by "moderator" and even ones by the logged-in test user. At 20
        // a page this gives pages 1–20, 21–40 and 41–45, so comment 44 is the user's own comment
        // and 43 is another user's.
        for (int i = 1; i <= 45; i++) state.addComment(topic.comments, i % 2 == 0 ? "tesztelek" : "moderator", "Hozzászólás " + i + ".", null, false);
        state.topics.put(topic.slug, topic);
        // A topic with no comments, used to check the app's empty-result message.
        ForumState.Topic empty = new ForumState.Topic();
        empty.slug = "ures_tema";
        empty.id = "EMP100";
        empty.forum = "linux";
        empty.title = "Üres téma";
        state.topics.put(empty.slug, empty);
        // Appends to the existing "debian_tippek" topic a comment holding bold text, a forum topic
        // link and an inline image. The span, link-tap and Pro image tests all read this comment.
        state.addComment(state.topics.get("debian_tippek").comments, "tesztelek", "<p><b>Vastag</b> szöveg és <a href=\"https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html\">egy téma</a></p>"
                + "<p><img src=\"https://garrilia.hu/kepek/kep1.png\"></p>", null, false);
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @After
    public void drain() throws Exception {
        // Runs after each test so that work left by one test is settled before the next starts.
        ForumStandIn.drain();
    }

    /** The phone is online on Wi-Fi: the app checks the active network before a search or a flag. */
    @org.junit.Before
    public void online() {
        ForumStandIn.online();
    }

    /** The reader and the ad screen send a logged-out user to the start screen. */
    @org.junit.Before
    public void loggedIn() throws Exception {
        ActivityNewCommentTest.login();
    }


    /** Opens the address as a link in a comment does (LinkClickHandler, opened-from 9). */
    static ActivityComments open(String url, boolean incognito) {
        // The Topic carries only the address; setup() runs the activity through create, start and
        // resume before it is returned.
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, url);
        return Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 9, incognito)).setup().get();
    }

    static ActivityComments open(String url) {
        // Opens the address outside incognito mode.
        return open(url, false);
    }

    /** Opens the address with the screen run behind the expiry check (resetIsFinishing after create), so the answers it drops while finishing are handled. */
    static ActivityComments openRunning(String url) {
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, url);
        // Unlike open, this goes through ForumStandIn.running, for tests whose answers arrive
        // while a plain Robolectric activity would already count as finishing.
        return ForumStandIn.running(ActivityComments.class, ActivityComments.createIntent(topic, 9, false));
    }



    /** The first text view holding the text (any text view for null). */
    public static TextView find(View view, String text) {
        // Depth-first pre-order search: a view is tested before its children, so a TextView that
        // matches is returned even if it is itself inside a matching group. Returns null when
        // nothing contains the text.
        if (view instanceof TextView && (text == null || ((TextView) view).getText().toString().contains(text))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the floating button's menu and presses the labelled entry. */
    static void fabItem(ActivityComments comments, int label) {
        comments.fab.openSpeedDialMenu();
        ((View) find(comments.fab, comments.getString(label)).getParent()).performClick();
        // Runs the work the click posted on the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    static ProgressDialog dialog() {
        // Idles first so that a dialog whose showing was posted is shown before it is read; the
        // cast fails if the newest dialog is not a ProgressDialog.
        ShadowLooper.idleMainLooper();
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    /** The activity's window, measured and laid out as on a phone screen. */
    static View laidOut(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 specs give every view a real size, so tests that look for shown text
        // or layout-bound content can find it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The dialog's window, measured and laid out as on a phone screen. */
    static View laidOut(android.app.Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // The height is AT_MOST so the dialog takes only what its content needs, and it is then
        // laid out at that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    /** The comment numbers the shown page holds, once a page with the first one is shown. */
    static int[] page(ActivityComments comments, int first) throws InterruptedException {
        // Waits until the shown page's first comment has the expected number. For the last page of
        // the 45-comment topic, page(comments, 41) returns {41, 45}.
        await(() -> comments.tabAdapter != null && comments.currentFragment().adapter != null
                && !comments.currentFragment().adapter.items.isEmpty()
                && ((Comment) comments.currentFragment().adapter.items.get(0)).getId() == first);
        List<Comment> items = comments.currentFragment().adapter.items;
        return new int[]{items.get(0).getId(), items.get(items.size() - 1).getId()};
    }

    @Test
    public void aTopicAddressShowsItsComments() throws Exception {
        // as a forum link in a comment opens it (LinkClickHandler, opened-from 9)
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // start only records the intent on the home screen under Robolectric, so it is taken back
        // and used to build the comments screen here.
        ActivityComments.start(home, 9, "https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html");
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, intent).setup().get();
        View root = comments.getWindow().getDecorView();
        await(() -> shows(root, "Melyik gyártó a legcsendesebb?"));
        assertTrue(shows(root, "Melyik gyártó a legcsendesebb?"));
    }

    @Test
    public void pagingFirstPreviousNextLastAndGoToComment() throws Exception {
        ActivityComments comments = open(LONG + "friss.html");
        // the fresh address opens on the last page
        assertEquals(41, page(comments, 41)[0]);
        assertEquals(45, page(comments, 41)[1]);
        comments.firstPageButton.performClick();
        // First page: comments 1–20. Next: 21–40. Previous goes back to 1–20, and last returns to
        // 41–45.
        assertEquals(20, page(comments, 1)[1]);
        comments.nextPageButton.performClick();
        assertEquals(40, page(comments, 21)[1]);
        comments.prevPageButton.performClick();
        assertEquals(1, page(comments, 1)[0]);
        comments.lastPageButton.performClick();
        assertEquals(45, page(comments, 41)[1]);
        // go to comment 25: a long press on the position asks for its number
        comments.currentPositionText.performLongClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.builder.customView).setText("25");
        dialog.positiveButton.performClick();
        // Comment 25 falls in 21–40, so that page is shown and the list has to contain its text.
        assertEquals(21, page(comments, 21)[0]);
        View list = comments.currentFragment().getView();
        await(() -> shows(list, "Hozzászólás 25."));
        assertTrue(shows(list, "Hozzászólás 25."));
        AppStartTest.save(comments, "comments-goto-25");
    }

    @Test
    public void theNewCommentsAddressOpensThePageOfTheFirstNewOne() throws Exception {
        // a list's "new" link (thread-new) names the first unseen comment
        ActivityComments comments = open(LONG + "hsz_31-50.html");
        // A range starting at 31 opens the page 21–40 that holds it.
        assertEquals(21, page(comments, 21)[0]);
        View list = comments.currentFragment().getView();
        await(() -> shows(list, "Hozzászólás 31."));
        assertTrue(shows(list, "Hozzászólás 31."));
        // The adapter's highlight range starts at the first new comment, 31.
        assertEquals(31, comments.currentFragment().adapter.highlightRange[0]);
        AppStartTest.save(comments, "comments-new");
    }

    @Test
    public void withoutScrollingToNewCommentsAPagesAddressOpensThatPage() throws Exception {
        // With the appearance setting "preferences_appearance_switch_scroll_new_comment" turned
        // off, the range address must still open page 21–40, the page holding its first comment.
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putBoolean("preferences_appearance_switch_scroll_new_comment", false).commit();
        ActivityComments comments = open(LONG + "hsz_21-40.html");
        assertEquals(21, page(comments, 21)[0]);
    }

    @Test
    public void aPrivateConversationOpensAsMessages() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/privat/P1/friss.html");
        // A "privat" address makes the screen the message type, not a topic.
        assertEquals(TopicType2.TOPIC_MESSAGE, comments.getType());
        View root = comments.getWindow().getDecorView();
        await(() -> shows(root, "Rendben, köszönöm."));
        assertTrue(shows(root, "Szia! Kérlek, a témában maradjunk a tárgynál."));
        AppStartTest.save(comments, "comments-private");
        // the search in the conversation opens its hits
        comments.onSearchQuery("köszönöm", null, null, null, false, false, false);
        // The search starts a new comments screen, which is run through ForumStandIn.running from
        // the intent recorded on the first one.
        ActivityComments hits = ForumStandIn.running(ActivityComments.class, ActivityNewCommentTest.startedFor(comments, ActivityComments.class).intent);
        // Only message 2 of the conversation contains the word, so the hit list holds exactly that
        // one message.
        assertEquals(2, page(hits, 2)[0]);
        assertEquals(1, hits.currentFragment().adapter.items.size());
    }

    /** A new conversation of tesztelek with the other user, in the stand-in's state. */
    static ForumState.Conversation conversation(String id, String other) {
        ForumState.Conversation conversation = new ForumState.Conversation();
        conversation.id = id;
        conversation.users.add("tesztelek");
        conversation.users.add(other);
        ForumStandIn.state().conversations.put(id, conversation);
        return conversation;
    }

    @Test
    public void aLongConversationOpenedFromTheListPagesThroughItsMessages() throws Exception {
        ForumState.Conversation conversation = conversation("P45", "moderator");
        for (int i = 1; i <= 45; i++) ForumStandIn.state().addComment(conversation.messages, i % 2 == 0 ? "tesztelek" : "moderator", "Üzenet " + i + ".", null, false);
        // the address the private message list gives it
        String url = org.jsoup.Jsoup.parse(ActivityNewCommentTest.site("/privatok/listaz.php"), "https://garrilia.hu/").selectFirst("a.thread-title[href*=P45]").absUrl("href");
        ActivityComments comments = openRunning(url);
        // Same 45-item layout as the topic: the conversation opens on messages 41–45, and previous
        // goes to 21–40.
        assertEquals(45, page(comments, 41)[1]);
        comments.prevPageButton.performClick();
        assertEquals(40, page(comments, 21)[1]);
    }

    @Test
    public void aSelectedMessageIsDeletedFromTheConversation() throws Exception {
        ForumState.Conversation conversation = conversation("P3", "moderator");
        ForumStandIn.state().addComment(conversation.messages, "moderator", "Megmarad.", null, false);
        ForumState.Comment message = ForumStandIn.state().addComment(conversation.messages, "tesztelek", "Törlendő.", null, false);
        ActivityComments comments = openRunning("https://garrilia.hu/privat/P3/friss.html");
        // a tap selects the message, and the delete button asks before deleting the selection
        TextView text = body(comments, "Törlendő.");
        View row = comments.currentFragment().recyclerView.findContainingItemView(text);
        row.performClick();
        // Selecting a message makes the delete button visible.
        assertEquals(View.VISIBLE, comments.deleteFab.getVisibility());
        comments.deleteFab.performClick();
        dialog().positiveButton.performClick();
        // The server-side mark for the user and the refreshed list must both change before the
        // wait ends.
        await(() -> message.deletedFor.contains("tesztelek") && shows(comments.currentFragment().recyclerView, "Megmarad.")
                && !shows(comments.currentFragment().recyclerView, "Törlendő."));
        assertTrue(message.deletedFor.contains("tesztelek"));
        assertTrue(shows(comments.currentFragment().recyclerView, "Megmarad.") && !shows(comments.currentFragment().recyclerView, "Törlendő."));
    }

    @Test
    public void incognitoLeavesTheTopicUnreadAndAsksOnExit() throws Exception {
        ForumState.User user = ForumStandIn.state().users.get("tesztelek");
        // Marks comments up to 30 as already seen by the user on the server.
        user.seen.put("hosszu_tema", 30);
        // as the commented list opens a topic with 15 new comments, incognito
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, LONG + "friss.html");
        topic.setNewComments(15);
        // Opened-from 1 with incognito on. The screen must not update the server's seen count
        // while loading, as the next assertion checks.
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 1, true)).setup().get();
        page(comments, 41);
        assertEquals(30, (int) user.seen.get("hosszu_tema"));
        // Scrolling by 400 px past the last page's rows moves the screen's last seen position
        // beyond comment 40.
        comments.currentFragment().recyclerView.scrollBy(0, 400);
        ShadowLooper.idleMainLooper();
        assertTrue(comments.lastSeenPosition > 40);
        comments.onBackPressed();
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Leaving an incognito topic asks whether to save progress, naming the last seen comment
        // number.
        assertTrue(shows(question.getWindow().getDecorView(), "Az utoljára látott hozzászólás száma: #" + comments.lastSeenPosition));
        AppStartTest.save(comments, "comments-incognito-exit");
        // yes: the page of the last seen comment is loaded with the session, so the stand-in marks it read
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> user.seen.get("hosszu_tema") > 40);
        // Loading the last page with the session marks everything read, so seen becomes 45, the
        // last comment, and not the scrolled position.
        assertEquals(45, (int) user.seen.get("hosszu_tema"));
    }

    @Test
    public void aSummaryPagesFirstCommentIsTheOverviewAndAPageWithoutOneIsNotFound() {
        // One-element arrays let the callback lambda hand its arguments back to the test.
        Comment[] comment = new Comment[1];
        hu.norrevo.hos.data.models.TextResult[] result = new hu.norrevo.hos.data.models.TextResult[1];
        // the handler of a topic without a thread id, as loadTopicOverall makes it
        app.response.SummaryResponseHandler handler = new app.response.SummaryResponseHandler((c, r) -> {
            comment[0] = c;
            result[0] = r;
        }, LONG, true, 2);
        // A page whose center list has an item becomes the overview comment with a non-error
        // result.
        handler.onResult("<html><body><div id=\"center\"><ul><li data-id=\"1\"><div class=\"msg-content\">Összefoglaló.</div></li></ul></div></body></html>");
        assertTrue(!result[0].error && comment[0].getContent().contains("Összefoglaló."));
        // A center element with no list item gives an error result.
        handler.onResult("<html><body><div id=\"center\"></div></body></html>");
        assertTrue(result[0].error);
    }

    @Test
    public void theOverviewOwnersOriginAndCopiedAddress() throws Exception {
        ActivityComments comments = open(LONG + "friss.html");
        // Waits for the last page, then idles so the floating button's menu is ready before it is
        // opened.
        page(comments, 41);
        ShadowLooper.idleMainLooper();
        fabItem(comments, R.string.topic_overall);
        // laidOut is called inside the wait so the header list gets a size and binds its rows
        // before being searched.
        await(() -> shows(laidOut(comments), "Gazdák: moderator"));
        // The assertion message prints the header's visibility, the navigation stack size and the
        // toasts, to show why the count is missing if it fails.
        assertTrue(comments.headerRecycler.getVisibility() + " " + comments.navigationStack.size() + " " + ForumStandIn.toasts(), shows(comments.headerRecycler, "Hozzászólások: 45"));
        assertTrue(shows(comments.headerRecycler, "Gazdák: moderator"));
        assertTrue(shows(comments.headerRecycler, "Eredeti cím:"));
        AppStartTest.save(comments, "comments-overview");
        comments.onBackPressed();
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_topic_owners);
        // The owners entry opens a dialog listing the owners; the dialog is laid out so its text
        // is measured before the search.
        assertTrue(shows(laidOut(dialog()), "moderator"));
        shadowOf(comments).clickMenuItem(R.id.menu_topic_options_topic_origin_url);
        Intent browser = shadowOf(comments).getNextStartedActivity();
        // The origin entry starts a wrapping intent whose EXTRA_INTENT carries the topic's address
        // as data.
        assertEquals(LONG + "friss.html", ((Intent) browser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
        fabItem(comments, R.string.copy_topic_url);
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LONG + "friss.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void favouriteAndNotificationToggles() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        View root = comments.getWindow().getDecorView();
        await(() -> shows(root, "Egy közepes toronyhűtő bőven elég."));
        ShadowLooper.idleMainLooper();
        fabItem(comments, R.string.add_to_favourites);
        // Adding to favourites asks first, and the server's favourites list for the user then
        // holds the topic slug.
        dialog().positiveButton.performClick();
        ForumState.User user = ForumStandIn.state().users.get("tesztelek");
        await(() -> user.favourites.contains("ryzen_7800x3d"));
        assertTrue(user.favourites.contains("ryzen_7800x3d"));
        fabItem(comments, R.string.notification_enable);
        dialog().positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        SharedPreferences notif = RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE);
        // After confirming, the notification preferences contain the topic's title. The whole map
        // is printed if the assertion fails.
        assertTrue(notif.getAll().toString(), notif.getAll().toString().contains("Ryzen 7 7800X3D"));
        comments.fab.openSpeedDialMenu();
        // Once the topic is followed, the menu offers the disable entry in place of enable.
        assertTrue(shows(comments.fab, comments.getString(R.string.notification_disable)));
        AppStartTest.save(comments, "comments-notification");
    }

    @Test
    public void aLongPressOnTheFloatingButtonOpensItsMenuForTwoSeconds() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        View root = comments.getWindow().getDecorView();
        await(() -> shows(root, "Egy közepes toronyhűtő bőven elég."));
        ShadowLooper.idleMainLooper();
        assertTrue(comments.fab.getCardView().performLongClick());
        assertTrue(comments.fab.isSpeedDialMenuOpen());
        // Advancing the main looper by two seconds lets the menu's timeout close it; the button
        // itself stays visible.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!comments.fab.isSpeedDialMenuOpen() && !comments.fab.isHidden());
    }

    @Test
    public void aFailedLoadAndAnEmptyTopicShowTheAppsMessages() throws Exception {
        // the site's error page is a dialog over the screen that asked, headed by the page's title
        openRunning("https://garrilia.hu/tema/nincs_ilyen/friss.html");
        // The missing topic's error page comes back as a dialog holding the page's message.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A keresett oldal nem található"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A keresett oldal nem található"));
        ActivityComments empty = open("https://garrilia.hu/tema/ures_tema/friss.html");
        // A topic with no comments shows the no-results toast instead of an empty list.
        await(() -> ForumStandIn.toasts().contains(empty.getString(R.string.no_search_results)));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(empty.getString(R.string.no_search_results)));
        AppStartTest.save(empty, "comments-empty");
    }

    @Test
    public void searchWithinTheTopicOpensTheHits() throws Exception {
        ActivityComments comments = open(LONG + "friss.html");
        page(comments, 41);
        ShadowLooper.idleMainLooper();
        shadowOf(comments).clickMenuItem(R.id.action_search_complex);
        ShadowLooper.idleMainLooper();
        // the comments with "Hozzászólás 3" but without "Hozzászólás 33": 3 and 30 to 39 but 33
        comments.searchFragment.searchInput.setText("Hozzászólás 3");
        comments.searchFragment.avoidEdit.setText("Hozzászólás 33");
        comments.searchFragment.searchButton.performClick();
        Intent search = shadowOf(comments).getNextStartedActivity();
        // The search does not filter in place; it starts another comments screen whose topic
        // address is the topic's keres.php search.
        assertTrue(search.toString(), ((Topic) search.getSerializableExtra("TOPIC")).getUrl(EventType.TOPIC).startsWith(LONG + "keres.php?stext="));
        ActivityComments hits = Robolectric.buildActivity(ActivityComments.class, search).setup().get();
        View root = hits.getWindow().getDecorView();
        await(() -> shows(root, "Hozzászólás 3."));
        assertEquals(10, hits.currentFragment().adapter.items.size());
        assertTrue(!shows(root, "Hozzászólás 33."));
        AppStartTest.save(hits, "comments-search");
    }

    @Test
    public void theSearchSheetsUserFieldSuggestsTheTopicsCommenters() throws Exception {
        // run behind the expiry check, as the suggestions are dropped for a finishing screen
        ActivityComments comments = openRunning(LONG + "friss.html");
        await(() -> shows(comments.getWindow().getDecorView(), "Hozzászólás 45."));
        shadowOf(comments).clickMenuItem(R.id.action_search_complex);
        ShadowLooper.idleMainLooper();
        android.widget.AutoCompleteTextView author = comments.searchFragment.userSourceView;
        author.setText("tesz");
        // Advances the looper by 500 ms before waiting, since the field's suggestions come after a
        // delay.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> author.getAdapter().getCount() > 0);
        // Of the topic's two commenters only the logged-in user's name starts with "tesz".
        assertEquals(1, author.getAdapter().getCount());
        assertEquals("tesztelek", ((hu.norrevo.hos.data.models.ImageItem) author.getAdapter().getItem(0)).getItemTitle());
    }

    /** Presses the options button of the shown comment and the menu entry. */
    static void commentMenu(ActivityComments comments, String text, int item) throws Exception {
        // the pager may make the page's fragment again once the topic's overview comes: the list is read after the wait
        await(() -> comments.currentFragment() != null && shows(comments.currentFragment().recyclerView, text));
        // The row is the item view that contains the matching text; its options icon opens a popup
        // menu, whose entry is then run by id.
        View row = comments.currentFragment().recyclerView.findContainingItemView(find(comments.currentFragment().recyclerView, text));
        row.findViewById(R.id.img_list_item_comment_options).performClick();
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        // Idles so the entry's posted work, such as starting a screen or showing a dialog, is done
        // on return.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void commentActionsReplyPrivateCopyAndProfile() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        commentMenu(comments, "Milyen hűtő kell hozzá?", R.id.menu_comment_options_send_reply);
        Intent reply = shadowOf(comments).getNextStartedActivity();
        assertEquals(ActivityNewComment.class.getName(), reply.getComponent().getClassName());
        // The reply entry starts the new comment screen in reply mode for comment 1, the topic's
        // first comment.
        assertEquals(CommentSendMode.SEND_REPLY, reply.getSerializableExtra("EXTRA_ACTION"));
        assertEquals(1, ((Comment) reply.getSerializableExtra("EXTRA_COMMENT")).getId());
        String id = ForumStandIn.state().topics.get("ryzen_7800x3d").id;
        assertEquals(id, reply.getStringExtra("EXTRA_THREAD_ID"));
        // The reply address is built from the topic's thread id, which is also passed separately.
        assertTrue(reply.getStringExtra("EXTRA_URL"), reply.getStringExtra("EXTRA_URL").contains(id));
        commentMenu(comments, "Milyen hűtő kell hozzá?", R.id.menu_comment_options_send_private);
        Intent privateMessage = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentSendMode.SEND_PRIVATE, privateMessage.getSerializableExtra("EXTRA_ACTION"));
        // The private message address ends with the comment author's name.
        assertTrue(privateMessage.getStringExtra("EXTRA_URL"), privateMessage.getStringExtra("EXTRA_URL").endsWith("moderator"));
        commentMenu(comments, "Milyen hűtő kell hozzá?", R.id.menu_comment_options_copy);
        // Copy opens a dialog, and its neutral button puts the comment text on the clipboard.
        dialog().neutralButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Milyen hűtő kell hozzá?"));
        // the author's name opens the profile
        find(comments.currentFragment().recyclerView, "moderator").performClick();
        Intent profile = shadowOf(comments).getNextStartedActivity();
        assertEquals(ActivityUser.class.getName(), profile.getComponent().getClassName());
        AppStartTest.save(comments, "comments-actions");
    }

    @Test
    public void showAnswersListsTheCommentsAnsweringIt() throws Exception {
        // The new comment names "1" as its parent, making it an answer to the topic's first
        // comment.
        ForumStandIn.state().addComment(ForumStandIn.state().topics.get("ryzen_7800x3d").comments, "tesztelek", "A Noctua NH-U12A elég.", "1", false);
        ActivityComments comments = openRunning("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        commentMenu(comments, "Milyen hűtő kell hozzá?", R.id.menu_comment_options_answers);
        // the answer is on the topic's page too: wait for it in the header list
        await(() -> laidOut(comments) != null && shows(comments.headerRecycler, "A Noctua NH-U12A elég."));
        assertTrue(shows(comments.headerRecycler, "A Noctua NH-U12A elég."));
        // The toolbar subtitle names the comment whose answers are listed.
        assertEquals("Válaszok erre: #1", String.valueOf(comments.toolbar.getSubtitle()));
        AppStartTest.save(comments, "comments-answers");
    }

    @Test
    public void aRepliesHeaderNamesTheAnsweredAuthorWhoseNameOpensTheProfile() throws Exception {
        ForumStandIn.state().addComment(ForumStandIn.state().topics.get("ryzen_7800x3d").comments, "tesztelek", "Szerintem is elég.", "1", false);
        ActivityComments comments = open("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        TextView answer = body(comments, "Szerintem is elég.");
        View row = comments.currentFragment().recyclerView.findContainingItemView(answer);
        TextView name = row.findViewById(R.id.text_view_list_comment_header_quote_name);
        assertEquals("moderator", name.getText().toString());
        while (shadowOf(comments).getNextStartedActivity() != null) continue; // the screens started before
        name.performClick();
        Intent profile = shadowOf(comments).getNextStartedActivity();
        assertEquals(ActivityUser.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the answered author's tag page address.
        assertEquals("https://garrilia.hu/tag/moderator.html", profile.getStringExtra("url"));
    }

    /** The comment body of the shown row holding the text. */
    public static TextView body(ActivityComments comments, String text) throws Exception {
        // Waits for the adapter, the list and the text, since the page loads asynchronously after
        // the screen is set up.
        await(() -> comments.tabAdapter != null && comments.currentFragment().recyclerView != null && shows(comments.currentFragment().recyclerView, text));
        return find(comments.currentFragment().recyclerView, text);
    }

    @Test
    public void commentHtmlBecomesSpans() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/tema/debian_tippek/friss.html");
        TextView body = body(comments, "Vastag szöveg");
        android.text.Spanned text = (android.text.Spanned) body.getText();
        int bold = text.toString().indexOf("Vastag");
        // Looks only at the first character of "Vastag" for the bold span from the b tag.
        android.text.style.StyleSpan[] styles = text.getSpans(bold, bold + 1, android.text.style.StyleSpan.class);
        assertTrue(styles.length > 0 && styles[0].getStyle() == android.graphics.Typeface.BOLD);
        int link = text.toString().indexOf("egy téma");
        // The a tag becomes a URLSpan over its text, keeping the href.
        assertEquals("https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html", text.getSpans(link, link + 1, android.text.style.URLSpan.class)[0].getURL());
        // The img tag becomes an ImageSpan whose source is the tag's src.
        android.text.style.ImageSpan image = text.getSpans(0, text.length(), android.text.style.ImageSpan.class)[0];
        assertEquals("https://garrilia.hu/kepek/kep1.png", image.getSource());
        // without Pro the picture is not loaded: the span holds the plain placeholder (the gate stays)
        assertTrue(image.getDrawable() instanceof android.graphics.drawable.ColorDrawable);
        AppStartTest.save(comments, "comments-html");
    }

    @Test
    public void withTheCollapseSettingATapCollapsesAndExpandsAComment() throws Exception {
        // the adapter reads SettingsHelper's preferences (kept from the first test's application), the tap the current ones
        SharedPreferences bound = app.settings.SettingsHelper.appearancePrefs;
        SharedPreferences appearance = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
        bound.edit().putBoolean("preferences_appearance_text_collapse", true).commit();
        try {
            ActivityComments comments = open("https://garrilia.hu/tema/debian_tippek/friss.html");
            TextView body = body(comments, "Ide jöhetnek");
            app.ui.holder.CommentViewHolder row = (app.ui.holder.CommentViewHolder) comments.currentFragment().recyclerView.findContainingViewHolder(body);
            // With text collapse on, the comment is bound collapsed.
            assertTrue(row.expandableText.collapsed);
            // with the setting off a tap changes nothing
            row.itemView.performClick();
            assertTrue(row.expandableText.collapsed);
            appearance.edit().putBoolean("preferences_appearance_collapsable", true).commit();
            // Once the collapsable setting is on, a row tap expands the comment.
            row.itemView.performClick();
            assertEquals(false, row.expandableText.collapsed);
            // the text collapses an expanded comment, and leaves a collapsed one
            row.commentText.performClick();
            assertTrue(row.expandableText.collapsed);
            row.commentText.performClick();
            assertTrue(row.expandableText.collapsed);
            row.itemView.performClick();
            assertEquals(false, row.expandableText.collapsed);
        } finally {
            bound.edit().remove("preferences_appearance_text_collapse").commit();
            appearance.edit().remove("preferences_appearance_collapsable").commit();
        }
    }

    /**
     * Taps the link over the label. The host's text layout reports no line geometry, so the tap is delivered as the
     * link movement's lift over the span delivers it: its long-click listener first, then the span.
     */
    static text.links.LinkHit tapLink(TextView view, String label) {
        android.text.Spannable spanned = (android.text.Spannable) view.getText();
        // Two characters in, the offset lies inside the label, so getSpans finds the link's
        // ClickableSpan there. A missing label gives -1 + 2 = 1.
        int offset = spanned.toString().indexOf(label) + 2;
        text.links.BetterLinkMovement movement = (text.links.BetterLinkMovement) view.getMovementMethod();
        text.links.LinkHit hit = text.links.LinkHit.fromTouch(view, spanned.getSpans(offset, offset, android.text.style.ClickableSpan.class)[0], 0, 0);
        // The span is clicked only when the long-click listener does not consume the hit,
        // mirroring the movement's order.
        if (!movement.longClickListener.onLinkLongClick(view, hit.url, hit)) ((android.text.style.ClickableSpan) hit.span).onClick(view);
        return hit;
    }

    @Test
    public void tappingATopicLinkOpensTheTopic() throws Exception {
        ActivityComments comments = open("https://garrilia.hu/tema/debian_tippek/friss.html");
        text.links.LinkHit hit = tapLink(body(comments, "egy téma"), "egy téma");
        ShadowLooper.idleMainLooper();
        Intent topic = shadowOf(comments).getNextStartedActivity();
        while (topic != null && topic.getComponent().getClassName().equals(ActivityInit.class.getName())) topic = shadowOf(comments).getNextStartedActivity();
        assertTrue(String.valueOf(hit.url), topic != null);
        assertEquals(ActivityComments.class.getName(), topic.getComponent().getClassName());
        assertEquals("https://garrilia.hu/tema/rtx_4070_tapasztalatok/friss.html", ((Topic) topic.getSerializableExtra("TOPIC")).getUrl(EventType.TOPIC));
    }

    @Test
    public void withProTheCommentImageComesThroughGlideFromTheStandIn() throws Exception {
        // images in comments are a Pro feature: the test hands the app's billing listener a paid monthly support
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", "GPA.0000-1", "token-1",
                System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
        ActivityComments comments = open("https://garrilia.hu/tema/debian_tippek/friss.html");
        TextView body = body(comments, "Vastag szöveg");
        android.text.Spanned text = (android.text.Spanned) body.getText();
        android.text.style.ImageSpan image = text.getSpans(0, text.length(), android.text.style.ImageSpan.class)[0];
        android.graphics.drawable.Drawable drawable = image.getDrawable();
        // The span's drawable first shows a placeholder; the wait ends when Glide has swapped in a
        // bitmap.
        await(() -> drawable.getCurrent() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(String.valueOf(drawable.getCurrent()), drawable.getCurrent() instanceof android.graphics.drawable.BitmapDrawable);
        // Glide's bitmap from ForumStandIn is 48 px wide.
        assertEquals(48, drawable.getCurrent().getIntrinsicWidth());
    }

    /** The comment of the shown page with the number, once the page holds it. */
    static Comment item(ActivityComments comments, int id) throws Exception {
        await(() -> comments.tabAdapter != null && comments.currentFragment().adapter != null && !comments.currentFragment().adapter.items.isEmpty());
        // Returns null when the shown page has no comment with that number.
        for (Object item : comments.currentFragment().adapter.items) if (((Comment) item).getId() == id) return (Comment) item;
        return null;
    }

    static void confirm() {
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moderationDeleteRestoreAndFlagReachTheStandIn() throws Exception {
        // Index 43 is comment 44, an even one, so it belongs to the logged-in user and its row has
        // the delete entry.
        ForumState.Comment own = ForumStandIn.state().topics.get("hosszu_tema").comments.get(43);
        // an own comment carries the delete link: delete it, the next page shows it deleted and offers the restore
        commentMenu(open(LONG + "friss.html"), "Hozzászólás 44.", R.id.menu_comment_options_comment_delete);
        confirm();
        await(() -> own.deleted);
        assertTrue(own.deleted);
        // A newly opened screen reloads the page, on which the deleted comment is shown as deleted
        // with the restore entry.
        ActivityComments next = open(LONG + "friss.html");
        commentMenu(next, "törölt hozzászólás", R.id.menu_comment_options_comment_recover);
        confirm();
        await(() -> !own.deleted);
        assertTrue(!own.deleted);
        await(() -> ForumStandIn.toasts().contains(next.getString(R.string.successfully_recover)));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(next.getString(R.string.successfully_recover)));
        // a private message is flagged, and the conversation's next page offers to take the flag back
        commentMenu(open("https://garrilia.hu/privat/P1/friss.html"), "Szia! Kérlek", R.id.menu_comment_options_flag);
        // The conversation's first message, the one flagged through its menu.
        ForumState.Comment message = ForumStandIn.state().conversations.get("P1").messages.get(0);
        await(() -> message.flagged);
        ActivityComments again = open("https://garrilia.hu/privat/P1/friss.html");
        // After flagging, the freshly loaded message is no longer flaggable.
        assertTrue(!item(again, 1).isFlaggable());
        AppStartTest.save(next, "comments-moderation");
    }

    /** The last comment of a page is on that page: comment 40 at 20 a page is on the second page. */
    @Test
    public void goToTheLastCommentOfAPage() throws Exception {
        ActivityComments comments = open(LONG + "friss.html");
        page(comments, 41);
        // the first page, not made yet, is made showing the comment asked for
        comments.goToPage("5");
        assertEquals(1, page(comments, 1)[0]);
        // 40 is the last comment of 21–40 and must not spill onto the next page; 41 starts page
        // 41–45.
        comments.goToPage("40");
        assertEquals(21, page(comments, 21)[0]);
        comments.goToPage("41");
        assertEquals(41, page(comments, 41)[0]);
    }

    /**
     * An outside article address, used for the page preview and for the blacklisted host.
     */
    static final String ARTICLE = "https://prohardver.hu/hirek/uj_grafikus_kartya/";

    /** A topic with one comment linking an image and an article: the article page names its own preview image (og:image). */
    static ActivityComments previewTopic() {
        ForumState.Topic topic = new ForumState.Topic();
        topic.slug = "elonezet_tema";
        topic.id = "PRV100";
        topic.forum = "linux";
        topic.title = "Előnézet";
        ForumStandIn.state().addComment(topic.comments, "tesztelek", "<p>Nézd: <a href=\"https://garrilia.hu/kepek/elonezet.png\">a kép</a> és <a href=\""
                + ARTICLE + "\">a hír</a></p><p><img src=\"https://garrilia.hu/kepek/kep2.png\"></p>", null, false);
        ForumStandIn.state().topics.put(topic.slug, topic);
        return open("https://garrilia.hu/tema/elonezet_tema/friss.html");
    }

    /** The preview images the text shows, once as many as expected have loaded (48 px tall, as the stand-in draws them). */
    static android.graphics.drawable.Drawable[] previews(TextView body, int count) throws Exception {
        await(() -> {
            android.text.Spanned text = (android.text.Spanned) body.getText();
            // A drawable only counts as loaded once its bounds are 48 px tall, so the wait ends
            // after every expected image has arrived, not just after its span was placed.
            spans.MenuItemWrapper[] shown = text.getSpans(0, text.length(), spans.MenuItemWrapper.class);
            if (shown.length != count) return false;
            for (spans.MenuItemWrapper image : shown) if (image.getDrawable().getBounds().height() != 48) return false;
            return true;
        });
        android.text.Spanned text = (android.text.Spanned) body.getText();
        spans.MenuItemWrapper[] shown = text.getSpans(0, text.length(), spans.MenuItemWrapper.class);
        android.graphics.drawable.Drawable[] drawables = new android.graphics.drawable.Drawable[shown.length];
        for (int i = 0; i < shown.length; i++) drawables[i] = shown[i].getDrawable();
        return drawables;
    }

    @Test
    public void withProACommentsLinksShowPreviewsOfTheImageAndOfThePage() throws Exception {
        // link previews are a Pro feature, switched on in the appearance settings
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", "GPA.0000-2", "token-2",
                System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
        // Turns link previews on in SettingsHelper's preferences; the key is removed at the end.
        app.settings.SettingsHelper.appearancePrefs.edit().putBoolean("preferences_appearance_preview", true).commit();
        ActivityComments comments = previewTopic();
        TextView body = body(comments, "a kép");
        laidOut(comments);
        android.text.Spanned text = (android.text.Spanned) body.getText();
        // Preview spans are in text order: the image link first, then the article link.
        spans.PreviewSpan[] links = text.getSpans(0, text.length(), spans.PreviewSpan.class);
        assertEquals("https://garrilia.hu/kepek/elonezet.png", links[0].url);
        // the page's preview comes through the link-preview queue once the device is online
        assertEquals(ARTICLE, links[1].url);
        assertEquals(2, previews(body, 2).length);
        AppStartTest.save(comments, "comments-link-preview");
        app.settings.SettingsHelper.appearancePrefs.edit().remove("preferences_appearance_preview").commit();
    }

    /** Long-presses the text at the offset, as BetterLinkMovement does once its timeout has passed; the popup it opens. */
    static android.widget.PopupMenu longPress(TextView body, int offset) {
        android.text.Spannable spanned = (android.text.Spannable) body.getText();
        text.links.LongPressAction press = new text.links.LongPressAction();
        press.task = new longpress.LongPressTask(body.getMovementMethod(), body, spanned.getSpans(offset, offset, android.text.style.ClickableSpan.class)[0], 10, 10);
        // Runs the long-press task at once, as if its timeout had passed, with touch coordinates
        // 10, 10, and returns the popup it opened.
        press.run();
        ShadowLooper.idleMainLooper();
        return org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
    }

    static void choose(android.widget.PopupMenu popup, int item) {
        // Fails if the entry is hidden or disabled, which is how the Pro lock would appear.
        assertTrue(popup.getMenu().findItem(item).isVisible() && popup.getMenu().findItem(item).isEnabled());
        popup.getMenu().performIdentifierAction(item, 0);
        // The popup is dismissed after each entry, so the next long press opens a fresh one.
        popup.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLinksLongPressPopupCopiesOpensSharesPreviewsAndBlacklists() throws Exception {
        // the popup's entries are a Pro feature (locked without it)
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", "GPA.0000-3", "token-3",
                System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
        ActivityComments comments = previewTopic();
        TextView body = body(comments, "a hír");
        laidOut(comments);
        // Two characters into "a hír" lies inside the article link.
        int link = body.getText().toString().indexOf("a hír") + 2;
        choose(longPress(body, link), R.id.action_url_copy);
        ClipboardManager clipboard = (ClipboardManager) comments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ARTICLE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        choose(longPress(body, link), R.id.action_open_url);
        Intent opened = shadowOf(comments).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(ARTICLE, opened.getDataString());
        // the preview entry puts the page's preview image after the link; the preview's own entry takes it out again
        choose(longPress(body, link), R.id.action_preview);
        assertEquals(1, previews(body, 1).length);
        AppStartTest.save(comments, "comments-popup-preview");
        // Just past "a hír" and the character after it lies the preview image inserted after the
        // link; its own popup has the remove entry.
        choose(longPress(body, body.getText().toString().indexOf("a hír") + "a hír".length() + 1), R.id.action_remove_preview);
        android.text.Spanned text = (android.text.Spanned) body.getText();
        assertEquals(0, text.getSpans(0, text.length(), spans.MenuItemWrapper.class).length);
        // the blacklist entry offers the link's host, and saving it keeps the site's links from previews
        choose(longPress(body, link), R.id.action_add_blacklist);
        confirm();
        // Blacklisting stores the link's host, not the full address; the list is emptied next so
        // other tests see no blacklist.
        assertTrue(app.settings.SettingsHelper.getBlacklist().toString(), app.settings.SettingsHelper.getBlacklist().contains("prohardver.hu"));
        app.settings.SettingsHelper.saveBlacklist(new java.util.ArrayList<>());
        // a link around an image gets the image menu, whose share entry hands the address to a share target
        choose(longPress(body, body.getText().toString().lastIndexOf('\uFFFC')), R.id.action_share_url);
        Intent chooser = shadowOf(comments).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://garrilia.hu/kepek/kep2.png", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aModeratorTurnsACommentOffTopicAndBackAndIncognitoSetSeenMarksTheTopicRead() throws Exception {
        ForumState.User user = ForumStandIn.state().users.get("tesztelek");
        // Index 42 is comment 43, an odd one, written by the other user.
        ForumState.Comment comment = ForumStandIn.state().topics.get("hosszu_tema").comments.get(42);
        // The on/off entry is tested with the user ranked as a moderator; finally restores the
        // plain rank so later tests do not keep it.
        user.rank = "moderátor";
        try {
            // the entry asks the stand-in for the other state, and the row shows the new one
            ActivityComments comments = open(LONG + "friss.html");
            commentMenu(comments, "Hozzászólás 43.", R.id.menu_comment_options_comment_on_off);
            // On the page 41–45, item 2 is comment 43; both the server and the shown row must
            // report it off.
            await(() -> comment.off && ((Comment) comments.currentFragment().adapter.items.get(2)).isOff());
            assertTrue(comment.off && item(comments, 43).isOff());
            // A second screen turns the same comment back on.
            commentMenu(open(LONG + "friss.html"), "Hozzászólás 43.", R.id.menu_comment_options_comment_on_off);
            await(() -> !comment.off);
            assertTrue(!comment.off);
        } finally {
            user.rank = "tag";
        }
        // read incognito, the comment's set-seen entry loads its address with the session, so the stand-in marks the topic read
        user.seen.put("hosszu_tema", 30);
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, LONG + "friss.html");
        ActivityComments incognito = Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 1, true)).setup().get();
        page(incognito, 41);
        // Opening incognito leaves the server's seen count at 30.
        assertEquals(30, (int) user.seen.get("hosszu_tema"));
        commentMenu(incognito, "Hozzászólás 42.", R.id.menu_comment_options_set_seen);
        await(() -> user.seen.get("hosszu_tema") > 30);
        // Loading the set-seen address with the session marks the topic read to its last comment,
        // 45, not just to 42.
        assertEquals(45, (int) user.seen.get("hosszu_tema"));
    }

    @Test
    public void withProACommentsScreenshotGoesToTheGalleryAndTheTopicsImagesAreHiddenAndItsShortcutPinned() throws Exception {
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", "GPA.0000-4", "token-4",
                System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
        ActivityComments comments = open(LONG + "friss.html");
        page(comments, 41);
        laidOut(comments);
        // the gallery is Robolectric's media provider
        commentMenu(comments, "Hozzászólás 45.", R.id.menu_comment_options_screenshot);
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Mentve a Galériába"));
        try (android.database.Cursor saved = comments.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            // The saved image's name ends with the comment number, 45.
            assertTrue(saved.getString(saved.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.DISPLAY_NAME)).endsWith("_45.jpg"));
        }
        // hiding the topic's images asks first, then keeps the topic's id among the hidden ones
        android.view.Menu menu = shadowOf(comments).getOptionsMenu();
        // The options menu entries are selected through the menu Robolectric captured for the
        // activity.
        comments.onOptionsItemSelected(menu.findItem(R.id.menu_topic_options_image));
        dialog().positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(comments.getSharedPreferences("hu.norrevo.hos_preferences_appearance", Context.MODE_PRIVATE)
                .getStringSet("preferences_appearance_image_hidden_topics", new java.util.HashSet<>()).contains("LNG100"));
        // the shortcut entry asks for its name and pins the topic
        comments.onOptionsItemSelected(menu.findItem(R.id.menu_topic_options_shortcut));
        dialog().positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        android.content.pm.ShortcutManager shortcuts = comments.getSystemService(android.content.pm.ShortcutManager.class);
        // The pinned shortcut's short label is the topic title, accepted unchanged in the name
        // dialog.
        assertEquals("Hosszú téma", String.valueOf(shortcuts.getPinnedShortcuts().get(0).getShortLabel()));
    }
}
