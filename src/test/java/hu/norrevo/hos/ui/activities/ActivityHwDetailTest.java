package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Listing;

/** An ad's detail screen opened from the ad list. */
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

    /** The device is online: its network reaches the internet (Robolectric's default network lacks the capability). */
    @Before
    public void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void anAdFromTheListShowsItsTitlePriceAndSeller() throws Exception {
        // the ad search's row hands on the listing it read (HwItemClickListener)
        Listing item = new Listing();
        item.setTitle("RTX 3060 12GB");
        item.setUrl("https://hardverapro.hu/apro/rtx_3060_12gb/hirdetes.html");
        item.setPrice("95000 Ft");
        item.setMember("tesztelek");
        item.setMemberUrl("/tag/tesztelek.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHwDetail.class).putExtra("item", item);
        ActivityHwDetail detail = Robolectric.buildActivity(ActivityHwDetail.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(root, "RTX 3060 12GB"));
        assertTrue(shows(root, "95000 Ft"));
        assertTrue(shows(root, "tesztelek"));
        AppStartTest.save(detail, "ads-detail");
    }
}
