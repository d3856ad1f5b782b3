/*
 * Exercises the ad search screen against the ads served by ForumStandIn. Each test opens
 * ActivityHwItemSearch, fills its text, price, place or seller fields or taps category chips, and
 * starts a search from the keyboard action or the search button. It then polls with await until
 * the laid-out window shows the expected titles. Other tests cover search history kept in shared
 * preferences, the URL that buildUrl makes without any request, and loading a second page of
 * results by scrolling.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.chip.Chip;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import hu.norrevo.hos.AppStartTest;
import forumserver.ForumState;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Listing;

/** Classified-ad search: text, category chips, price range and place, paging, against the stand-in's ads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityHwItemSearchTest {
    /**
     * ForumStandIn is started once for the whole class and stopped by stopServer after the last
     * test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /**
     * Called before every test, so each test begins with ForumStandIn online.
     */
    @Before
    public void online() {
        ForumStandIn.online();
    }

    /** The search screen as the home screen starts it. */
    static ActivityHwItemSearch open() {
        // setup() runs the activity through create, start and resume, so the fields and the list
        // exist when the test touches them.
        return Robolectric.buildActivity(ActivityHwItemSearch.class).setup().get();
    }

    /** Types the text and presses the keyboard's search key. */
    static void search(ActivityHwItemSearch search, String text) {
        search.searchField.setText(text);
        // The action fires even for empty text, which lets a search run on the category and
        // filters alone.
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pickCategory(ActivityHwItemSearch search, String title) {
        // Walks the available chips and clicks the first one whose text equals the title exactly.
        // Called twice, it picks a category and then one of its subcategories, as the URL test
        // shows.
        for (int i = 0; i < search.categories.availableGroup.getChildCount(); i++) {
            Chip chip = (Chip) search.categories.availableGroup.getChildAt(i);
            if (chip.getText().toString().equals(title)) {
                chip.performClick();
                return;
            }
        }
        // A title with no matching chip fails the test here instead of running a search with no
        // category.
        throw new AssertionError("no chip " + title);
    }

    /** Whether the screen, laid out as the window would lay it out, shows the text. */
    static boolean showsNow(android.app.Activity activity, String text) {
        // The decor view is measured and laid out at an exact 1080 by 1920 pixels first, because a
        // RecyclerView creates its rows only during layout; without this step shows() would find
        // no rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shows(root, text);
    }

    @Test
    public void aSearchListsTheMatchingAdsAndARowOpensTheAd() throws Exception {
        ActivityHwItemSearch search = open();
        // "rtx" matches the RTX card's title and not the Ryzen ad, which the next assertions
        // check.
        search(search, "rtx");
        await(() -> showsNow(search, "RTX 3060 12GB"));
        assertTrue(showsNow(search, "95000 Ft"));
        assertFalse(showsNow(search, "Ryzen 5 5600"));
        // the row's thumbnail, loaded from the site
        android.widget.ImageView thumbnail = search.recyclerView.getChildAt(0).findViewById(com.talrobex.isolated.R.id.iv_util_list_item_hwitem);
        // Waits until the row's image view holds a BitmapDrawable, which means the image loaded.
        await(() -> thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        AppStartTest.save(search, "ads-search");

        search.recyclerView.getChildAt(0).performClick();
        // The row click is recorded instead of run; the recorded intent names ActivityHwDetail and
        // carries the Listing as the "item" extra.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityHwDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://hardverapro.hu/apro/rtx_3060_12gb/hirdetes.html", ((Listing) intent.getSerializableExtra("item")).getUrl());
    }

    @Test
    public void theCategoryPriceRangeAndPlaceNarrowTheHits() throws Exception {
        ActivityHwItemSearch search = open();
        pickCategory(search, "Hardver");
        // The minimum price of 50000 keeps the 95000 Ft RTX ad in the Hardver category and leaves
        // out the Ryzen ad.
        search.minPriceField.setText("50000");
        search(search, "");
        await(() -> showsNow(search, "RTX 3060 12GB"));
        assertFalse(showsNow(search, "Ryzen 5 5600"));

        // The minimum price is cleared, so in the second search only the place narrows the hits,
        // and Szeged matches the Ryzen ad.
        search.minPriceField.setText("");
        search.placeField.setText("Szeged");
        // the search button beside the field (the keyboard's search key above)
        search.findViewById(com.talrobex.isolated.R.id.btn_hwitem_search).performClick();
        await(() -> showsNow(search, "Ryzen 5 5600"));
        assertFalse(showsNow(search, "RTX 3060 12GB"));
        AppStartTest.save(search, "ads-search-filters");
    }

    @Test
    public void theSellerFieldSuggestsSellersAndASearchListsOnlyTheirAds() throws Exception {
        // run behind the expiry check, as the suggestions are dropped for a finishing screen
        ActivityHwItemSearch search = ForumStandIn.running(ActivityHwItemSearch.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityHwItemSearch.class));
        // "mode" is a prefix of "moderator", the only seller expected in the suggestions.
        search.sellerField.setText("mode");
        // Moves the main looper's clock 500 ms forward so the suggestion lookup that waits for a
        // pause in typing can run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> search.sellerField.getAdapter().getCount() > 0);
        assertEquals(1, search.sellerField.getAdapter().getCount());
        assertEquals("moderator", ((hu.norrevo.hos.data.models.ImageItem) search.sellerField.getAdapter().getItem(0)).getItemTitle());
        search.sellerField.setText("moderator");
        // with only the seller given, the seller's ads are listed
        search(search, "");
        await(() -> showsNow(search, "Ryzen 5 5600"));
        assertTrue(showsNow(search, "Ryzen 5 5600"));
        assertFalse(showsNow(search, "RTX 3060 12GB"));
    }

    @Test
    public void aSearchHistoryEntryIsRemovedByItsCross() throws Exception {
        ActivityHwItemSearch search = open();
        // Each addToHistory call stores the current text, giving two distinct entries in the order
        // they were added.
        for (String text : new String[]{"rtx", "ryzen"}) {
            search.searchField.setText(text);
            search.searchField.addToHistory();
        }
        android.widget.ListAdapter history = search.searchField.getAdapter();
        assertEquals(2, history.getCount());
        // Builds row 0 straight from the adapter, with the field's parent as the parent, without
        // opening the drop-down.
        View row = history.getView(0, null, (android.view.ViewGroup) search.searchField.getParent());
        assertEquals("rtx", ((android.widget.TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.findViewById(com.talrobex.isolated.R.id.img_autocompletehistory_delete).performClick();
        // Runs any work the click posted to the main thread before the checks.
        ShadowLooper.idleMainLooper();
        // Only "ryzen" is left under the "hwitem_search" preference key, so deleting row 0 removed
        // "rtx" from storage as well as from the adapter.
        assertEquals(java.util.Collections.singleton("ryzen"), search.searchField.getSharedPreferences().getStringSet("hwitem_search", null));
        assertEquals(1, search.searchField.getAdapter().getCount());
        assertEquals("ryzen", search.searchField.getAdapter().getItem(0));
    }

    @Test
    public void aSearchWithNoHitsShowsTheAppsMessage() throws Exception {
        ActivityHwItemSearch search = open();
        search(search, "nincs ilyen hirdetés");
        await(() -> showsNow(search, "Nincs találat."));
        assertTrue(showsNow(search, "Nincs találat."));
    }

    @Test
    public void theSearchUrlCarriesTheCategoryPathTheFiltersAndTheOffset() {
        ActivityHwItemSearch search = open();
        // With no text, no category and no filter, buildUrl returns null instead of an address.
        assertNull("nothing to search for", search.buildUrl(0));
        pickCategory(search, "Mobil");
        pickCategory(search, "Tartozékok, alkatrészek");
        // The query is set directly, so no request is sent and only the URL is checked.
        search.query = "töltő";
        search.maxPriceField.setText("5000");
        // Traced: the categories give the path mobil/tartozekok_alkatreszek, "töltő" becomes
        // t%C3%B6lt%C5%91 in UTF-8 percent encoding, maxprice is taken from the field, and page 2
        // becomes offset=100, which is 2 × 50, the page size the paging test sees.
        assertEquals("https://hardverapro.hu/aprok/mobil/tartozekok_alkatreszek/keres.php?stext=t%C3%B6lt%C5%91&maxprice=5000&offset=100",
                search.buildUrl(2));
    }


    @Test
    public void scrollingToTheEndLoadsTheNextPageOfAds() throws Exception {
        // 55 ads (ids 5001 to 5055, prices 1001 to 1055) fill one page of 50 and a second page of
        // 5. All of them share the title word "lapozas".
        for (int i = 1; i <= 55; i++) {
            ForumState.Ad ad = new ForumState.Ad();
            ad.id = String.valueOf(5000 + i);
            ad.slug = "lapozas_" + i;
            ad.title = "Lapozas " + i;
            ad.condition = "használt";
            ad.city = "Eger";
            ad.seller = "tesztelek";
            ad.category = "egyeb";
            ad.text = "";
            ad.price = 1000 + i;
            // The ads map is keyed by id, so a reused id would replace an ad instead of adding
            // one.
            ForumStandIn.state().ads.put(ad.id, ad);
        }
        ActivityHwItemSearch search = open();
        search(search, "lapozas");
        // The adapter keeps the parsed jsoup Elements, so its size counts the rows loaded so far:
        // 50 after the first page.
        await(() -> showsNow(search, "Lapozas 1") && ((org.jsoup.select.Elements) search.adapter.source).size() == 50);
        assertEquals(50, ((org.jsoup.select.Elements) search.adapter.source).size());
        // the user scrolls to the end of the list, where the next page is loaded
        search.recyclerView.scrollToPosition(50);
        await(() -> showsNow(search, "Lapozas 50") && ((org.jsoup.select.Elements) search.adapter.source).size() == 55);
        assertEquals(55, ((org.jsoup.select.Elements) search.adapter.source).size());
        search.recyclerView.scrollToPosition(54);
        assertTrue(showsNow(search, "Lapozas 55"));
    }
}
