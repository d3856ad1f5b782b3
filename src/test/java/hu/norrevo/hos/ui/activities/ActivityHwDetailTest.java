package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.shows;
import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Listing;

/** An ad's detail screen opened from the ad list: the listing's data, the seller's profile, the ad in the browser. */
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

    @Test
    public void anAdFromTheListShowsItsTitlePriceAndSellerAndOpensTheSellerAndTheBrowser() throws Exception {
        // the ad search's row hands on the listing it read (HwItemClickListener)
        Listing item = new Listing();
        item.setTitle("Ryzen 5 5600");
        item.setUrl("https://hardverapro.hu/apro/ryzen_5_5600/hirdetes.html");
        item.setPrice("38000 Ft");
        item.setMember("moderator");
        item.setMemberUrl("/tag/moderator.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHwDetail.class).putExtra("item", item);
        ActivityHwDetail detail = Robolectric.buildActivity(ActivityHwDetail.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(root, "Ryzen 5 5600"));
        assertTrue(shows(root, "38000 Ft"));
        assertTrue(shows(root, "moderator"));
        AppStartTest.save(detail, "ads-detail");

        // the seller's name opens the seller's profile
        detail.usernameView.performClick();
        ActivityUser seller = Robolectric.buildActivity(ActivityUser.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> shows(seller.getWindow().getDecorView(), "Rendet tartok."));
        assertTrue(shows(seller.getWindow().getDecorView(), "Rendet tartok."));

        // the menu opens the ad in the browser
        shadowOf(detail).clickMenuItem(R.id.menu_browser);
        Intent browser = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://hardverapro.hu/apro/ryzen_5_5600/hirdetes.html", browser.getDataString());
    }
}
