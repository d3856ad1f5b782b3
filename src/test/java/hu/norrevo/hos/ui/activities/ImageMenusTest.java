/*
 * Drives the image viewer's options menu under Robolectric. One test saves the shown image and
 * checks the recorded download request and the share chooser. The other cuts the network and
 * checks that saving is refused with a toast while sharing still works. Both open the viewer
 * through ActivityImageTest.viewer with the same two addresses and a start index, and each check
 * uses the address at that index. Entries are pressed only after the menu is awaited.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;

/** The image viewer's menu: saving the shown image to the downloads and sharing its address. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageMenusTest {
    /**
     * The tests open the viewer at index 1 or 0 and expect the menu to act on that address.
     */
    private static final ArrayList<String> URLS = new ArrayList<>(Arrays.asList(
            "https://garrilia.hu/kepek/apro_1001_0.png", "https://garrilia.hu/kepek/apro_1001_1.png"));

    /**
     * Started once for the class and stopped after its last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }


    /** Presses an entry of the viewer's options menu as the user does. */
    private static void press(ActivityImage image, int id) {
        // The menu comes from the activity's shadow, and findItem gives null for an id it lacks,
        // hence the awaits on the save entry before pressing.
        MenuItem item = shadowOf(image).getOptionsMenu().findItem(id);
        // Calls onOptionsItemSelected directly, the handler a real tap reaches.
        image.onOptionsItemSelected(item);
    }

    @Test
    public void theShownImageIsSavedToTheDownloadsAndItsAddressShared() throws Exception {
        ForumStandIn.online();
        // Index 1 opens the second address, which is what the download and share checks expect.
        ActivityImage image = ActivityImageTest.viewer(URLS, 1);
        await(() -> shadowOf(image).getOptionsMenu().findItem(R.id.menu_image_save) != null);
        AppStartTest.save(image, "image-menu");
        press(image, R.id.menu_image_save);
        DownloadManager downloads = (DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download queued, and its shadow exposes the source URI and the
        // destination.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("https://garrilia.hu/kepek/apro_1001_1.png", request.getUri().toString());
        // Only the file name at the end of the destination is checked, and the destination's text
        // is also the failure message.
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/apro_1001_1.png"));

        press(image, R.id.menu_image_url_share);
        // Sharing goes through a chooser whose wrapped send intent carries the address as plain
        // text.
        Intent chooser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Link megosztása", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://garrilia.hu/kepek/apro_1001_1.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineSavingIsRefusedButTheAddressIsStillShared() throws Exception {
        ActivityImage image = ActivityImageTest.viewer(URLS, 0);
        await(() -> shadowOf(image).getOptionsMenu().findItem(R.id.menu_image_save) != null);
        // The network is cut only after the menu exists, so the viewer started with the network
        // on.
        ConnectivityOff.apply(image);
        press(image, R.id.menu_image_save);
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(image.getString(R.string.no_internet_connection)));
        // A count of zero shows that nothing was queued once saving was refused.
        assertEquals(0, shadowOf((DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        press(image, R.id.menu_image_url_share);
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This test opened index 0, so the shared address is the first one.
        assertEquals("https://garrilia.hu/kepek/apro_1001_0.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** No network: the active network has no transport. */
    private static final class ConnectivityOff {
        static void apply(Context context) {
            android.net.ConnectivityManager manager = context.getSystemService(android.net.ConnectivityManager.class);
            // A new NetworkCapabilities has no transport, which the test expects the app to read
            // as offline.
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        }
    }
}
