package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.shows;
import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import forumserver.ForumState;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;

/** An ad's detail screen opened from the ad list, an ad favourite and an ad's URL: the ad's page, the seller's profile, the ad in the browser. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityHwDetailTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Before
    public void online() {
        ForumStandIn.online();
    }

    /**
     * The ad's screen as the app starts it, behind the expiry check: the check finishes it in onCreate, and the page's
     * answer (asked for in onCreate too) is handled as when the check lets the screen run.
     */
    static ActivityHwDetail open(Intent intent) throws InterruptedException {
        ActivityHwDetail detail = ForumStandIn.running(ActivityHwDetail.class, intent);
        await(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return detail;
    }

    @Test
    public void anAdFromTheListShowsItsPageAndOpensTheSellerAndTheBrowser() throws Exception {
        ActivityNewCommentTest.login();
        ActivityHwItemSearch search = ActivityHwItemSearchTest.open();
        ActivityHwItemSearchTest.search(search, "rtx");
        await(() -> ActivityHwItemSearchTest.showsNow(search, "RTX 3060 12GB"));
        search.recyclerView.getChildAt(0).performClick();
        ActivityHwDetail detail = open(shadowOf(search).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        // the row's title, price and seller, then the page's place, text and images
        assertTrue(shows(root, "RTX 3060 12GB") && shows(root, "95000 Ft") && shows(root, "tesztelek"));
        assertTrue(shows(root, "Budapest"));
        assertTrue(shows(root, "Garanciás, dobozos."));
        assertEquals(View.VISIBLE, detail.imagePager.getVisibility());
        assertEquals(1, detail.imagePager.getAdapter().getCount());
        AppStartTest.save(detail, "ads-detail");

        // the seller's name opens the seller's profile
        detail.usernameView.performClick();
        ActivityUser seller = Robolectric.buildActivity(ActivityUser.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> shows(seller.getWindow().getDecorView(), "Fórumozó."));
        assertTrue(shows(seller.getWindow().getDecorView(), "Fórumozó."));

        // the menu opens the ad in the browser
        shadowOf(detail).clickMenuItem(R.id.menu_browser);
        Intent browser = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hardverapro.hu/apro/rtx_3060_12gb/hirdetes.html", browser.getDataString());
    }

    @Test
    public void anAdFavouriteShowsTheAdsPage() throws Exception {
        ActivityNewCommentTest.login();
        ActivityHomeTest.login();
        ActivityHome home = ActivityHomeTest.home(ActivityHomeTest.section(TopicType.FAVOURITE_HW));
        FragmentFavourites favourites = ActivityHomeTest.list(home);
        await(() -> shows(favourites.recyclerView, "Ryzen 5 5600"));
        ActivityHomeTest.row(favourites.recyclerView, "Ryzen 5 5600").itemView.performClick();
        ActivityHwDetail detail = open(shadowOf(home).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        // the favourite knows only its title: the price, the seller and the rest come from the page
        assertTrue(shows(root, "Ryzen 5 5600") && shows(root, "38000 Ft") && shows(root, "moderator"));
        assertTrue(shows(root, "Szeged") && shows(root, "Bontatlan."));
        AppStartTest.save(detail, "ads-detail-favourite");
    }

    @Test
    public void anAdsUrlShowsTheAdsPageAndItsCommentsButton() throws Exception {
        ActivityNewCommentTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHwDetail.class)
                .setData(Uri.parse("https://hardverapro.hu/apro/ryzen_5_5600/hirdetes.html"));
        ActivityHwDetail detail = open(intent);
        View root = detail.getWindow().getDecorView();
        assertTrue(shows(root, "Ryzen 5 5600") && shows(root, "38000 Ft") && shows(root, "moderator"));
        assertTrue(shows(root, "Szeged") && shows(root, "Bontatlan."));
        assertEquals("+1", detail.ratingView.getText().toString());
        // the ad has no images; its page offers no reply link, so the comments button says so, disabled
        assertEquals(View.GONE, detail.imagePager.getVisibility());
        assertEquals(View.VISIBLE, detail.commentsButton.getVisibility());
        assertFalse(detail.commentsButton.isEnabled());
        assertEquals("Nem lehet hozzászólni", detail.commentsButton.getText().toString());
    }

    @Test
    public void theFirstCommentOnAnAdIsWrittenFromTheCommentsButton() throws Exception {
        ActivityNewCommentTest.login();
        ActivityNewCommentTest.previewOff();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHwDetail.class)
                .setData(Uri.parse("https://hardverapro.hu/apro/rtx_3060_12gb/hirdetes.html"));
        ActivityHwDetail detail = open(intent);
        assertTrue(detail.commentsButton.isEnabled());
        assertEquals("Első hozzászólás írása", detail.commentsButton.getText().toString());
        detail.commentsButton.performClick();
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Új hozzászólás", composer.titleView.getText().toString());
        composer.tUnEditText.setText("Megvan még?");
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        await(() -> ForumStandIn.toasts().contains(composer.getString(R.string.successfully_post)));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(composer.getString(R.string.successfully_post)));
        ForumState.Comment stored = ForumStandIn.state().ads.get("1001").comments.get(0);
        assertEquals("tesztelek", stored.author);
        assertEquals("Megvan még?", org.jsoup.Jsoup.parse(stored.content).text());
        // the ad has its first comment: the button no longer asks for one
        assertEquals(detail.getString(R.string.comments), open(intent).commentsButton.getText().toString());
    }
}
