/*
 * Drives the home screen through its drawer sections and launcher entry points under Robolectric,
 * against the state kept by ForumStandIn, which is started once for the class and stopped after
 * it. Most tests go through drawer, which calls ForumStandIn.online, builds the activity, fires a
 * navigation menu item and runs the main looper so the chosen section is in place. press then
 * finds a text on screen and clicks the view that owns it. Loading is asynchronous, so checks wait
 * with await until the expected text or count appears before asserting. The tests read and change
 * ForumStandIn.state() directly, so topics, comments and conversations added in one step are what
 * later steps and assertions see.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import html.HtmlUtils;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

/** The home screen's sections that aren't the user's lists: forum tree, hot topics, news, tests, about. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSectionsTest {
    /**
     * Runs once before the first test, so all tests of the class work against what
     * ForumStandIn.start sets up, including state that earlier tests have changed.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    /**
     * Runs once after the last test and pairs with startServer.
     */
    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** The home screen with the drawer item pressed. */
    private static ActivityHome drawer(int item) {
        // ForumStandIn.online is called before the activity exists, so everything the screen does
        // from its start runs with that setting.
        ForumStandIn.online();
        ActivityHome home = ActivityHomeTest.home(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
        // performIdentifierAction runs the drawer item's handler as a tap would, and the flag 0
        // asks for no extra behaviour.
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        // Runs whatever the handler queued on the main thread, so the section is in place when
        // drawer returns.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Walks the view tree depth first. For each TextView whose whole text equals text, it climbs
     * to the nearest ancestor with a click listener, clicks it and idles the main looper. The loop
     * goes on after a match, so if two views show the same text, both are clicked. If no ancestor
     * has a listener, the climb stops at the topmost View and that view is clicked.
     */
    private static void press(View root, String text) {
        // The match is on the full text, so a part of the text or a different case finds nothing.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            // The click goes to the row or button that owns the label rather than to the label,
            // since the label itself may carry no listener.
            v.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        // Only ViewGroups are searched further, so a TextView that doesn't match ends the search
        // on that branch.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) press(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void theForumTreeOpensAForumsTopicsAndATopicOpensItsComments() throws Exception {
        ActivityHome home = drawer(R.id.menu_drawer_forum);
        View root = home.getWindow().getDecorView();
        // The forum tree loads asynchronously, so the first forum name is awaited before anything
        // is checked.
        await(() -> shows(root, "Videókártyák"));
        AppStartTest.save(home, "home-forum");
        assertTrue(shows(root, "Linux"));
        press(root, "Videókártyák");
        await(() -> shows(root, "RTX 4070 tapasztalatok"));
        AppStartTest.save(home, "home-forum-videokartyak");
        // each of the forum's topics is listed once
        ShadowLooper.idleMainLooper();
        // The expected count comes from ForumStandIn.state(), filtered on the forum key
        // videokartyak. The actual count comes from the adapter of the fragment now in the main
        // container, so a missing or repeated row makes the two differ.
        assertEquals(ForumStandIn.state().topics.values().stream().filter(t -> t.forum.equals("videokartyak")).count(),
                ((app.sections.TopicsFragment) home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container)).adapter5.topics.size());
        press(root, "RTX 4070 tapasztalatok");
        // Tapping a topic starts ActivityComments instead of switching fragments, so the check
        // reads the next started intent from the activity's shadow and the Topic passed under the
        // TOPIC extra.
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), comments.getComponent().getClassName());
        assertEquals("RTX 4070 tapasztalatok", ((Topic) comments.getSerializableExtra("TOPIC")).getTitleText());
    }

    @Test
    public void aForumWithMoreTopicsThanAPageListsTheRestAfterLoadMore() throws Exception {
        // Extra Linux topics are added through ActivityTopicSearchTest.addTopics before the screen
        // is built, so the Linux forum has more topics than one page shows.
        ActivityTopicSearchTest.addTopics("linux_", 8000, "Linux téma ");
        ActivityHome home = drawer(R.id.menu_drawer_forum);
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Videókártyák"));
        press(root, "Linux");
        // Waits for two things: the container to hold a TopicsFragment, and that fragment's topic
        // to be set. Both can lag behind the tap.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container) instanceof app.sections.TopicsFragment
                && ((app.sections.TopicsFragment) home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container)).topic != null);
        app.sections.TopicsFragment forum = (app.sections.TopicsFragment) home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
        // The first page is expected to hold 50 topics. Position 50 is the row just past them,
        // where the load-more entry is scrolled into view.
        await(() -> forum.adapter5.topics.size() == 50);
        forum.recyclerView.scrollToPosition(50);
        ShadowLooper.idleMainLooper();
        // press is given the RecyclerView rather than the whole window, so only the list's own
        // load-more row is searched.
        press(forum.recyclerView, "Továbbiak betöltése");
        // After load more, the list is expected to hold 56, that is the 50 of the first page plus
        // 6 more.
        await(() -> forum.adapter5.topics.size() == 56);
        assertEquals(56, forum.adapter5.topics.size());
    }

    @Test
    public void hotTopicsListTheFreshTopics() throws Exception {
        ActivityHome home = drawer(R.id.menu_drawer_hot_topics);
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Debian tippek és trükkök"));
        AppStartTest.save(home, "home-hot-topics");
        assertTrue(shows(root, "Ryzen 7 7800X3D"));
        // getSubtitle returns a CharSequence, so it is turned into a String before it is compared.
        assertEquals("Friss topikok", home.toolbar.getSubtitle().toString());
    }

    @Test
    public void newsAndTestsShowTheSitesArticles() throws Exception {
        ActivityHome home = drawer(R.id.menu_drawer_news);
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Új grafikus kártya érkezik"));
        AppStartTest.save(home, "home-news");
        assertTrue(shows(root, "Új grafikus kártya érkezik"));
        // the tests from the launcher's shortcut: the section is made before the screen is shown
        ActivityHome tests = ActivityHomeTest.home(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).setData(Uri.parse("shortcut://tests")));
        View testsRoot = tests.getWindow().getDecorView();
        // Waits on the tests screen's own root, since the news screen above is a separate activity
        // built earlier.
        await(() -> shows(testsRoot, "Monitor teszt"));
        AppStartTest.save(tests, "home-tests");
        assertTrue(shows(testsRoot, "Monitor teszt"));
        // Only the start of the subtitle is checked, and the subtitle's text doubles as the
        // failure message.
        assertTrue(String.valueOf(tests.toolbar.getSubtitle()), tests.toolbar.getSubtitle().toString().startsWith("Tesztek - "));
    }

    @Test
    public void anArticlesDiscussionIsStartedFromTheNewsAndThenOpensInTheReader() throws Exception {
        // Login and the composer's preview setting are set before the screen is built, so both
        // hold from its start.
        ActivityHomeTest.login();
        ActivityNewCommentTest.previewOff();
        ActivityHome home = drawer(R.id.menu_drawer_news);
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Új grafikus kártya érkezik"));
        // no discussion yet: the tap opens the composer on the site's new topic form
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        press(root, "Új grafikus kártya érkezik");
        // A one-element array lets the await lambda store the found intent, since a lambda can
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] started = {null};
        await(() -> (started[0] = ActivityNewCommentTest.startedFor(home, ActivityNewComment.class)) != null);
        // The composer is not run on its own by Robolectric, so it is built from the recorded
        // intent and brought to the resumed state with setup.
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, started[0].intent).setup().get();
        composer.tUnEditText.setText("Várom a tesztet.");
        // The send goes through the menu item as a user's would. The new topic must then appear in
        // the state under uj_grafikus_kartya and belong to the videokartyak forum.
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        await(() -> ForumStandIn.state().topics.containsKey("uj_grafikus_kartya"));
        assertEquals("videokartyak", ForumStandIn.state().topics.get("uj_grafikus_kartya").forum);
        // the list now links the discussion, and the tap opens it in the reader
        ActivityHome again = drawer(R.id.menu_drawer_news);
        View againRoot = again.getWindow().getDecorView();
        await(() -> shows(againRoot, "Új grafikus kártya érkezik"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        press(againRoot, "Új grafikus kártya érkezik");
        Intent reader = shadowOf(again).getNextStartedActivity();
        // The reader gets a Topic whose URL for EventType.TOPIC is built from the new topic's key.
        assertEquals("https://garrilia.hu/tema/uj_grafikus_kartya/friss.html", ((Topic) reader.getSerializableExtra("TOPIC")).getUrl(EventType.TOPIC));
    }

    @Test
    public void aboutShowsTheAppsPage() throws Exception {
        ActivityHome home = drawer(R.id.menu_drawer_about);
        ShadowLooper.idleMainLooper();
        AppStartTest.save(home, "home-about");
        assertTrue(shows(home.getWindow().getDecorView(), "Alapinformációk"));
        assertEquals("Névjegy", home.toolbar.getSubtitle().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container) instanceof app.sections.AboutFragment);
        // the version card opens the changelog
        java.util.ArrayList<View> version = new java.util.ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case,
        // unlike press, which needs an exact match. The first hit is clicked directly.
        home.getWindow().getDecorView().findViewsWithText(version, "Verziókód", View.FIND_VIEWS_WITH_TEXT);
        version.get(0).performClick();
        ShadowLooper.idleMainLooper();
        // The changelog is looked up by the class name of ChangelogDialogFragment used as its tag,
        // so if it were shown under any other tag this lookup would give null.
        androidx.fragment.app.DialogFragment changelog = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(app.changelog.ChangelogDialogFragment.class.getName());
        // its title names the manifest's version
        assertTrue(shows(changelog.getDialog().getWindow().getDecorView(), "Újdonságok (4.77.0)"));
        AppStartTest.save(home, "home-changelog");
    }

    @Test
    public void theStartUpTipsOfferThePreviewThenTheIncognitoMode() throws Exception {
        ActivityHome home = ActivityHomeTest.home(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
        // The first start shows the preview tip, so the newest dialog is taken without waiting.
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(preview.getWindow().getDecorView(), "Webes előnézet"));
        AppStartTest.save(home, "home-tip-preview");
        // Accepting the tip must set wasprevrecom in the preferences read through u5e8_2.㡉. The
        // check uses false as the default, so a missing key fails the test.
        preview.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(u5e8_2.㡉("hu.norrevo.hos_preferences_other").getBoolean("wasprevrecom", false));
        // the next start offers the incognito mode
        ActivityHomeTest.home(new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
        // The second start, with the flag set, is expected to show the incognito tip, so again the
        // latest dialog is checked.
        AlertDialog incognito = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(incognito.getWindow().getDecorView(), "inkognitó"));
    }

    @Test
    public void theLauncherShortcutsAreTheSavedOnesBeforeTheLimitAndOpenTheirSection() {
        // the order the user saved in the appearance settings; five at most are published
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit()
                .putString("preferences_appearance_shortcuts", "commented_list;favourites;-;news").commit();
        // The saved entries are separated by semicolons, and the dash ends the published part, so
        // only commented_list and favourites are expected, not news after it.
        HtmlUtils.createShortcuts(RuntimeEnvironment.getApplication());
        List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication());
        Map<String, Intent> published = new HashMap<>();
        // Maps each shortcut's id to its intent, so the set of ids can be compared and an intent
        // can be reused to start the screen.
        for (ShortcutInfoCompat shortcut : shortcuts) published.put(shortcut.getId(), shortcut.getIntent());
        assertEquals(Set.of("commented_list", "favourites"), published.keySet());
        // Starting the home screen with the favourites shortcut's intent must open the favourites
        // section, which is checked through currentSection.
        ActivityHome home = ActivityHomeTest.home(published.get("favourites"));
        assertEquals(ActivityHome.SECTION_FAVOURITES, home.currentSection);
    }

    @Test
    public void moreConversationsThanAPageAreListedAfterLoadMoreAndTheDeleteIconDeletesOne() throws Exception {
        // Adds 30 conversations, keyed T1 to T30 and labelled tag1 to tag30, each given one
        // message through addComment, so the list runs past its first page.
        for (int i = 1; i <= 30; i++) {
            ForumStandIn.state().addComment(ActivityCommentsTest.conversation("T" + i, "tag" + i).messages, "tag" + i, "Szia " + i, null, false);
        }
        ActivityHomeTest.login();
        ActivityHome home = ActivityHomeTest.home(ActivityHomeTest.section(TopicType.MESSAGE));
        FragmentPrivateMessages messages = ActivityHomeTest.list(home);
        // The first page is expected to hold 25 items. Position 25, just past them, brings the
        // load-more row into view.
        await(() -> messages.adapter4.items.size() == 25);
        messages.recyclerView.scrollToPosition(25);
        ShadowLooper.idleMainLooper();
        press(messages.recyclerView, "Továbbiak betöltése");
        // After load more, the adapter is expected to hold 31 items.
        await(() -> messages.adapter4.items.size() == 31);
        assertEquals(31, messages.adapter4.items.size());
        // a long press shows the row's icons: the delete icon asks, and the answer deletes the conversation
        messages.recyclerView.scrollToPosition(30);
        ShadowLooper.idleMainLooper();
        ActivityHomeTest.row(messages.recyclerView, "tag30").itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // The row is fetched again for this click rather than reused, so the click goes to the
        // holder shown after the long press.
        ActivityHomeTest.row(messages.recyclerView, "tag30").itemView.findViewById(R.id.ivMessageDelete).performClick();
        AppStartTest.save(home, "home-messages-delete");
        // ActivityHomeTest.confirm answers the question. The delete is then awaited in the state,
        // where T30's deletedFor set must gain the name checked below.
        ActivityHomeTest.confirm();
        await(() -> ForumStandIn.state().conversations.get("T30").deletedFor.contains("tesztelek"));
        assertTrue(ForumStandIn.state().conversations.get("T30").deletedFor.contains("tesztelek"));
    }
}
