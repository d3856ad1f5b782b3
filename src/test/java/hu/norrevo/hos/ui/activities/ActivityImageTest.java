/*
 * Tests ActivityImage as the app opens it. viewer() calls ActivityImage.start from an
 * ActivityTopicSearch host, takes the intent that was recorded, and builds the viewer from it, so
 * the extras are the ones the app itself writes. The tests then check paging over the given
 * addresses, copying the shown address to the clipboard, the content type of a shared image, and
 * the toast for an image that fails to load. ForumStandIn, started once for the class, serves the
 * images.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;

/** The image viewer: an ad's images in a pager from the stand-in, copying the shown one's address, sharing the image, a failed load. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** The viewer as a screen's image click starts it (ImageClickListener). */
    static ActivityImage viewer(ArrayList<String> urls, int position) {
        ActivityTopicSearch host = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        ActivityImage.start(host, urls, position, false);
        // Robolectric records the launch instead of starting the activity; this intent is what a
        // real start would deliver.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
    }

    /** The text of the app's latest toast (its own view: an icon, then the message). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet. That fits await, which keeps polling
        // until the text appears.
        if (toast == null) return null;
        // A toast with no custom view falls back to the shadow's plain text.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        ViewGroup layout = (ViewGroup) toast.getView();
        // The message is the layout's last child, after the icon.
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void severalImagesPageAndTheShownOnesAddressIsCopied() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://garrilia.hu/kepek/apro_1001_0.png",
                "https://garrilia.hu/kepek/apro_1001_1.png"));
        ActivityImage image = viewer(urls, 1);
        // Two addresses give two pages, and position 1 opens on the second.
        assertEquals(2, image.viewPager.getAdapter().getCount());
        assertEquals(1, image.viewPager.getCurrentItem());
        // Waits until the viewer sets showSaveAction, after which the screen is saved.
        await(() -> image.showSaveAction);
        assertEquals(true, image.showSaveAction);
        AppStartTest.save(image, "image-viewer");

        shadowOf(image).clickMenuItem(R.id.menu_image_url_copy);
        ClipboardManager clipboard = (ClipboardManager) image.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the address at the current position, 1, which is the second URL.
        assertEquals("https://garrilia.hu/kepek/apro_1001_1.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheAppsMessage() throws Exception {
        // The server has no image at this address, so the load fails.
        viewer(new ArrayList<>(Arrays.asList("https://garrilia.hu/nincs_ilyen_kep.png")), 0);
        await(() -> "Sikertelen betöltés".equals(lastToast()));
        assertEquals("Sikertelen betöltés", lastToast());
    }

    @Test
    public void aSharedImageGetsItsTypeFromItsHeader() throws Exception {
        // an address without an extension: the shared copy's name says nothing of its type
        ActivityImage image = viewer(new ArrayList<>(Arrays.asList("https://garrilia.hu/kepek/apro_1001_0")), 0);
        shadowOf(image).clickMenuItem(R.id.menu_image_share);
        await(() -> shadowOf(image).peekNextStartedActivity() != null);
        // Sharing starts a chooser. The real send intent is inside it as EXTRA_INTENT, and its
        // EXTRA_STREAM is the content URI of the shared copy.
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // With no extension in the name, image/png can come only from the type the download
        // reported.
        assertEquals("image/png", image.getContentResolver().getType(uri));
    }
}
