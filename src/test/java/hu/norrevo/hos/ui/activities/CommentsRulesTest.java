/*
 * Checks the rules under the topic reader: the comment text size, the page count, page and search
 * addresses, and what TopicParser makes of a topic page. Only the first test opens a topic from
 * the server ForumStandIn runs, while the others call static helpers or build the activity without
 * setup. A login still comes before every test. parse wraps an HTML fragment in a page with a
 * center div and captures the two values the parser hands to its callback.
 */
package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import com.talrobex.isolated.R;

import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.topic.TopicParser;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.data.models.TopicOwner;
import hu.norrevo.hos.data.models.TopicStatus;
import hu.norrevo.hos.utils.HtmlTextParser;

/** The paging and parsing rules the topic reader rests on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentsRulesTest {
    /**
     * The base topic address that the page and search addresses below are built on.
     */
    static final String TOPIC = "https://garrilia.hu/tema/hosszu_tema/";

    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    /** The reader and the ad screen send a logged-out user to the start screen. */
    @org.junit.Before
    public void loggedIn() throws Exception {
        ActivityNewCommentTest.login();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** The appearance page's comment text size (135%) is the size a comment's body is drawn at. */
    @Test
    public void commentTextSizeReachesTheBody() throws Exception {
        ForumStandIn.online();
        // The size is stored as a percentage before the topic opens, so the body is drawn at it
        // from the start.
        PHApplication.instance.getSharedPreferences("hu.norrevo.hos_preferences_appearance", 0).edit()
                .putFloat("preference_appearance_comment_text_size", 135f).commit();
        ActivityComments comments = ActivityCommentsTest.open("https://garrilia.hu/tema/debian_tippek/friss.html");
        float body = ActivityCommentsTest.body(comments, "Ide jöhetnek").getTextSize();
        // 135 percent of the body dimension, within 0.01 pixels.
        assertEquals(1.35f * comments.getResources().getDimension(R.dimen.text_size_body), body, 0.01f);
    }

    /** Pages: the size over the page size, one more for a remainder; no page size counts 50 a page. */
    @Test
    public void pageCount() {
        // Built without setup, so no lifecycle runs and no page loads; only the numbers set on
        // topicDetailed feed the count.
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class).get();
        comments.topicDetailed.setCommentsPerPageSize(20);
        comments.topicDetailed.setTopicSize(45);
        // 45 over 20 is 2 with 5 left, so 3 pages.
        assertEquals(3, comments.computePageCount());
        comments.topicDetailed.setTopicSize(40);
        // 40 over 20 divides evenly: 2 pages and no extra.
        assertEquals(2, comments.computePageCount());
        comments.topicDetailed.setCommentsPerPageSize(0);
        comments.topicDetailed.setTopicSize(123);
        // With a page size of 0, 123 over 50 is 2 with 23 left, so 3 pages.
        assertEquals(3, comments.computePageCount());
    }

    /** A page is addressed by its comment range, which replaces the fresh address or an earlier range. */
    @Test
    public void pageAddressesAndTheirCommentRange() {
        // The fresh page's last path segment is replaced by the range file for comments 21 to 40.
        assertEquals(TOPIC + "hsz_21-40.html", HtmlTextParser.getRangeUrl(21, 40, TOPIC + "friss.html"));
        // An existing range segment is replaced, not added to.
        assertEquals(TOPIC + "hsz_1-20.html", HtmlTextParser.getRangeUrl(1, 20, TOPIC + "hsz_31-50.html"));
        assertArrayEquals(new int[]{31, 50}, HtmlTextParser.getCommentIds(TOPIC + "hsz_31-50.html"));
        // An address for a single comment gives that number as both start and end.
        assertArrayEquals(new int[]{7, 7}, HtmlTextParser.getCommentIds(TOPIC + "hsz_7.html"));
        // An address without a range gives null.
        assertNull(HtmlTextParser.getCommentIds(TOPIC + "friss.html"));
    }

    /** The search address sits beside the topic's page, with only the filters given. */
    @Test
    public void searchAddress() {
        // The text is percent-encoded as UTF-8, the user filter becomes usrid_text, and the null
        // filters and false flags add no parameters.
        assertEquals(TOPIC + "keres.php?stext=h%C5%B1t%C5%91&usrid_text=moderator&submit=",
                ForumRequests.buildSearchUrl(TOPIC + "friss.html", "hűtő", new android.text.SpannableStringBuilder("moderator"), null, null, false, false, false));
        // Blank text still leaves stext present but empty, before submit.
        assertEquals(TOPIC + "keres.php?stext=&submit=", ForumRequests.buildSearchUrl(TOPIC + "friss.html", "  ", null, null, null, false, false, false));
    }

    static Object[] parse(String center) {
        // The callback stores the details and the text result here, and the array is read right
        // after parsing, so the test relies on the callback having run by then.
        Object[] result = new Object[2];
        new TopicParser(new TopicDetails(), (details, text) -> {
            result[0] = details;
            result[1] = text;
        }, true).parseTopicPage("<html><body><div id=\"center\">" + center + "</div></body></html>");
        return result;
    }

    /** A topic page's facts; a login wall, a page that is no topic and a topic without comments each get their outcome. */
    @Test
    public void topicPages() {
        // The thread facts come from data attributes of the thread-info div, the owners from
        // user-name links, and the range from the data-id values of the main list.
        Object[] page = parse("<h1>Hosszú téma</h1><div class=\"thread-info\" data-thread-id=\"77\" data-size=\"45\" data-per-page=\"20\" data-status=\"closed\""
                + " data-increment=\"true\"></div><div class=\"thread-owners\"><a class=\"user-name\" href=\"/tag/moderator.html\">moderator</a></div>"
                + "<div class=\"msg-list\" data-section=\"main\"><ul><li data-id=\"21\"></li><li data-id=\"40\"></li></ul></div>");
        TopicDetails details = (TopicDetails) page[0];
        assertEquals(ResultCode.OK, details.getData());
        assertFalse(((TextResult) page[1]).error);
        assertEquals("Hosszú téma", details.getTitleText());
        assertEquals("77", details.getThreadId());
        assertEquals(45, details.getTopicSize());
        assertEquals(20, details.getCommentsPerPageSize());
        assertEquals(TopicStatus.CLOSED, details.getStatus());
        // 40, the highest id on the main list, becomes the page's current maximum.
        assertEquals(40, details.getCurrentMaxPosition());
        // the pinned comments shown before the page's own don't count towards its range
        assertEquals(40, ((TopicDetails) parse("<div class=\"thread-info\" data-size=\"45\" data-per-page=\"20\"></div><div class=\"msg-list\" data-section=\"anchor\"><ul><li data-id=\"90\"></li></ul></div>"
                + "<div class=\"msg-list\" data-section=\"main\"><ul><li data-id=\"21\"></li><li data-id=\"40\"></li></ul></div>")[0]).getCurrentMaxPosition());
        assertEquals("moderator", ((TopicOwner) details.getTopicOwners().get(0)).getName());
        // A login-required block gives ERROR_INCOGNITO.
        assertEquals(ResultCode.ERROR_INCOGNITO, ((TopicDetails) parse("<div class=\"login-required\">Belépés szükséges</div>")[0]).getData());
        // A page holding only a heading is no topic: OK_NOT_FOUND with an error text.
        Object[] notTopic = parse("<h1>A keresett oldal nem található</h1>");
        assertEquals(ResultCode.OK_NOT_FOUND, ((TopicDetails) notTopic[0]).getData());
        assertTrue(((TextResult) notTopic[1]).error);
        Object[] empty = parse("<h1>Üres</h1><div class=\"thread-info\" data-size=\"0\"></div><div class=\"msg-list\" data-section=\"main\"><ul></ul></div>");
        // A topic without comments is also OK_NOT_FOUND, but unlike the missing page its text
        // carries no error.
        assertEquals(ResultCode.OK_NOT_FOUND, ((TopicDetails) empty[0]).getData());
        assertFalse(((TextResult) empty[1]).error);
    }
}
