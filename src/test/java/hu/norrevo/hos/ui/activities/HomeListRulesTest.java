/*
 * Checks, without a server, the rules the home lists rest on: how the comparators order topics,
 * how private-list requests are built and prioritised, and what syncUserData takes from a user
 * page. Topics for the sort tests come from topic, and titles turns a sorted list back into titles
 * so that each order is compared as a list. userPage writes a minimal user page with a chosen
 * number of shown and total conversations, and the sync tests feed it in. The tests work on the
 * shared ForumRequests instance and on the store held by UserTopicsProvider.
 */
package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.sort.TopicComparator;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.utils.TopicListRequest;
import sorting.SortComparator;

/** The rules the home lists rest on: their order, the private list's paging and filter, the user page's counts. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeListRulesTest {
    /**
     * lastMessage is in milliseconds, so values such as 1..4 only set the relative order of the
     * topics.
     */
    private static Topic topic(String title, int newComments, long lastMessage) {
        Topic topic = new Topic();
        topic.setTitle(title);
        topic.setNewComments(newComments);
        topic.setLastMessage(new Date(lastMessage));
        return topic;
    }

    private static List<String> titles(List<Topic> topics) {
        List<String> titles = new ArrayList<>();
        for (Topic topic : topics) titles.add(topic.getTitleText());
        return titles;
    }

    @Test
    public void topFirstPutsTopicsWithNewCommentsFirstAndKeepsTheRestInOrder() {
        List<Topic> topics = new ArrayList<>(Arrays.asList(topic("A", 0, 1), topic("B", 3, 2), topic("C", 0, 3), topic("D", 1, 4)));
        // With the arguments null and 4, B (3 new) and D (1 new) come first, and A and C, which
        // have none, follow in their input order.
        topics.sort(new TopicComparator(null, 4));
        assertEquals(Arrays.asList("B", "D", "A", "C"), titles(topics));
    }

    @Test
    public void allPrivatesLoadedAreOrderedUnreadFirstThenNewestFirst() {
        List<Topic> topics = new ArrayList<>(Arrays.asList(topic("A", 0, 1), topic("B", 1, 2), topic("C", 0, 3), topic("D", 1, 4)));
        // FragmentPrivateMessages.handleLoadState: by the last message, then by unread
        topics.sort(new SortComparator(11));
        // List.sort is stable, so the second sort keeps the newest-first order inside each unread
        // group: D(4) and B(2), then C(3) and A(1).
        topics.sort(new SortComparator(12));
        assertEquals(Arrays.asList("D", "B", "C", "A"), titles(topics));
    }

    @Test
    public void privatePagesAskForTheirOffsetAndFilterAndQuickPagesGetAnotherPriority() {
        // The priority depends on the time between requests, so the clock is moved here and again
        // by 2 seconds before the last request.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // Offset 0 with an empty filter yields only the offset parameter; a non-empty filter adds
        // a type parameter, as the next request shows.
        assertEquals("https://garrilia.hu/privatok/listaz.php?offset=0",
                ForumRequests.instance.buildPrivateListRequest(0, "", null, null).getUrl());
        TopicListRequest page2 = ForumRequests.instance.buildPrivateListRequest(25, "fav", null, null);
        assertEquals("https://garrilia.hu/privatok/listaz.php?offset=25&type=fav", page2.getUrl());
        assertEquals(4, page2.priority);
        // the next page asked within a second
        assertEquals(3, ForumRequests.instance.buildPrivateListRequest(50, "fav", null, null).priority);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Two seconds after the previous request, the priority is back to 4, as for the first
        // page.
        assertEquals(4, ForumRequests.instance.buildPrivateListRequest(75, "fav", null, null).priority);
    }

    private static String userPage(int shown, int total) {
        StringBuilder page = new StringBuilder("<html><body><header><div class=\"dropdown-menu dropdown-menu-right\">"
                + "<a class=\"dropdown-item\" href=\"/privatok/listaz.php\">Privátok <span class=\"badge\">5 új</span></a></div>"
                + "<input type=\"hidden\" name=\"fidentifier\" value=\"f1\"></header><div id=\"center\">"
                + "<h3>tesztelek privát beszélgetései - " + total + "</h3><ul class=\"private-list\">");
        // Each shown conversation becomes a thread-title link P0, P1 and so on, while total goes
        // into the heading and the badge always says 5 new.
        for (int i = 0; i < shown; i++) page.append("<li><a class=\"thread-title\" href=\"/privatok/P").append(i).append("/friss.html\">u").append(i).append("</a></li>");
        return page.append("</ul></div></body></html>").toString();
    }

    @Test
    public void theUserPageTellsWhetherMorePrivatesCanBeLoaded() {
        UserTopicsStore store = UserTopicsProvider.store;
        // 20 shown of 35 in total: the store keeps the 20, records 35, reads 5 unseen from the
        // badge and marks that more can be loaded.
        ForumRequests.syncUserData(userPage(20, 35), true);
        assertEquals(20, store.getTopics(TopicType.MESSAGE).size());
        assertEquals(35, store.getAllPrivates());
        assertEquals(5, store.getUnseen(TopicType.MESSAGE));
        assertEquals(ResultCode.DATA_CAN_LOAD, store.getMessageData());
        // With 3 shown of 3 there is nothing more to load, so the state becomes OK.
        ForumRequests.syncUserData(userPage(3, 3), true);
        assertEquals(ResultCode.OK, store.getMessageData());
    }

    @Test
    public void aLoginRequiredPageLogsOutAndKeepsTheStoredLists() {
        // Fills the store first, so the test can see that the login-required page leaves the 3
        // stored conversations in place.
        ForumRequests.syncUserData(userPage(3, 3), true);
        ForumRequests.syncUserData("<html><body>Belépés szükséges a tartalom megtekintéséhez.</body></html>", true);
        assertEquals(3, UserTopicsProvider.store.getTopics(TopicType.MESSAGE).size());
        boolean logout = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any broadcast with the logout action counts; neither the order nor the number of
            // such broadcasts matters.
            logout |= "hu.norrevo.hos.action.ACTION_LOGOUT".equals(intent.getAction());
        }
        assertTrue(logout);
    }
}
