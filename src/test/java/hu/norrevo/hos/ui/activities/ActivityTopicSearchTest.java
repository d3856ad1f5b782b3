/*
 * Exercises the topic search screen against the ForumStandIn server, which the class hooks start
 * and stop and each test first sets online. A test types into the search field, triggers the
 * search with the button or the keyboard's search action, and waits until the laid-out screen
 * shows the expected text. showsNow forces a 1080 by 1920 measure and layout before each check, so
 * rows the list has not placed don't count as shown. addTopics puts 55 topics into the server
 * state so the hits run past the 50-item first page.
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
import android.view.inputmethod.EditorInfo;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import hu.norrevo.hos.AppStartTest;
import forumserver.ForumState;
import hu.norrevo.hos.ForumStandIn;

/** Forum topic search: the hits from the stand-in, paging through them, and a hit opens the topic. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityTopicSearchTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /**
     * Runs before every test, so the offline test can't leave the next test without connection.
     */
    @Before
    public void online() {
        ForumStandIn.online();
    }

    /** Whether the screen, laid out as the window would lay it out, shows the text. */
    private static boolean showsNow(android.app.Activity activity, String text) {
        // Without a measure and layout pass the RecyclerView places no new rows, and shows would
        // miss fresh hits; the 1080 by 1920 size sets how many rows fit.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shows(root, text);
    }

    @Test
    public void aSearchListsTheMatchingTopicsAndAHitOpensTheTopic() throws Exception {
        ActivityTopicSearch search = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        search.searchField.setText("tapasztalatok");
        // the search button beside the field (the keyboard's search key in the paging test)
        search.findViewById(com.talrobex.isolated.R.id.btn_topic_search).performClick();
        // Waits for the matching title; the asserts then check that it is present and that a
        // non-matching title stayed out.
        await(() -> showsNow(search, "RTX 4070 tapasztalatok"));
        assertTrue(showsNow(search, "RTX 4070 tapasztalatok"));
        assertFalse(showsNow(search, "Debian tippek"));
        AppStartTest.save(search, "topic-search");

        // a tap a moment after the screen opened (the row's click ignores taps within 600 ms)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // The first child is the first hit; its launch is read as started for result and must
        // target ActivityComments.
        search.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ActivityComments.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aSearchWithNoHitsShowsTheAppsMessage() throws Exception {
        ActivityTopicSearch search = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        search.searchField.setText("nincs ilyen téma");
        // Triggers the search as the keyboard's search key would, instead of the button.
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> showsNow(search, "Nincs megjeleníthető téma"));
        assertTrue(showsNow(search, "Nincs megjeleníthető téma"));
    }


    @Test
    public void offlineTheToolbarSaysThereIsNoConnection() throws Exception {
        // the device keeps its network, without internet
        android.net.ConnectivityManager manager = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
        // An empty NetworkCapabilities on the active network keeps the network but without
        // internet capability.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(),
                org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        ActivityTopicSearch search = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        // Drains posted work so the toolbar title reflects the connectivity check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(search.getString(com.talrobex.isolated.R.string.no_internet_connection), search.toolbar.getTitle().toString());
        // Calls online at the end as well, besides the @Before hook.
        ForumStandIn.online();
    }

    /** 55 topics in the linux forum, more than a page: slug and title end in 1 to 55, the ids follow firstId. */
    static void addTopics(String slug, int firstId, String title) {
        // With slug "lapozas_" and firstId 9000 this adds slugs lapozas_1 to lapozas_55 with ids
        // 9001 to 9055; topics are keyed by slug, so a repeated call replaces them.
        for (int i = 1; i <= 55; i++) {
            ForumState.Topic topic = new ForumState.Topic();
            topic.slug = slug + i;
            topic.id = String.valueOf(firstId + i);
            topic.forum = "linux";
            topic.title = title + i;
            ForumStandIn.state().topics.put(topic.slug, topic);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfHits() throws Exception {
        addTopics("lapozas_", 9000, "Lapozas ");
        ActivityTopicSearch search = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        search.searchField.setText("lapozas");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds 50 hits; the raw List cast reads the adapter's items whatever their
        // element type.
        await(() -> showsNow(search, "Lapozas 1") && ((List) search.adapter.items).size() == 50);
        assertEquals(50, ((List) search.adapter.items).size());
        // the user scrolls to the end of the list, where the next page is loaded
        search.recyclerView.scrollToPosition(50);
        await(() -> showsNow(search, "Lapozas 50") && ((List) search.adapter.items).size() == 55);
        assertEquals(55, ((List) search.adapter.items).size());
        // Scrolls to the last hit so the layout pass in showsNow places its row.
        search.recyclerView.scrollToPosition(54);
        assertTrue(showsNow(search, "Lapozas 55"));
    }
}
