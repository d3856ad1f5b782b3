package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;

/** Forum topic search: the hits from the stand-in, and a hit opens the topic. */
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

    /** The device is online: its network reaches the internet (Robolectric's default network lacks the capability). */
    @Before
    public void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Whether the screen, laid out as the window would lay it out, shows the text. */
    private static boolean showsNow(android.app.Activity activity, String text) {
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
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> showsNow(search, "RTX 4070 tapasztalatok"));
        assertTrue(showsNow(search, "RTX 4070 tapasztalatok"));
        assertFalse(showsNow(search, "Debian tippek"));
        AppStartTest.save(search, "topic-search");

        // a tap a moment after the screen opened (the row's click ignores taps within 600 ms)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        search.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(ActivityComments.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aSearchWithNoHitsShowsTheAppsMessage() throws Exception {
        ActivityTopicSearch search = Robolectric.buildActivity(ActivityTopicSearch.class).setup().get();
        search.searchField.setText("nincs ilyen téma");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> showsNow(search, "Nincs megjeleníthető téma"));
        assertTrue(showsNow(search, "Nincs megjeleníthető téma"));
    }
}
