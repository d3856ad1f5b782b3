/*
 * Robolectric tests that press the home screen's drawer, bottom navigation and section options
 * menus, and the ad screen's menu, then check the lists, dialogs, stored preferences and the forum
 * server's own state. ForumStandIn's server is started for the class and, because tests change its
 * users, topics and conversations directly through ForumStandIn.state, it is stopped and started
 * again after every test. Presses go through the small helpers drawer, bottom, press and filter,
 * each of which idles the main looper afterwards, so the fragment change or dialog it causes is in
 * place before the next assertion. Screens and sections come from ActivityHomeTest's helpers, and
 * network results are waited for with await.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static hu.norrevo.hos.ui.activities.ActivityHomeTest.home;
import static hu.norrevo.hos.ui.activities.ActivityHomeTest.list;
import static hu.norrevo.hos.ui.activities.ActivityHomeTest.login;
import static hu.norrevo.hos.ui.activities.ActivityHomeTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.u5e8_2;

import com.google.firebase.firestore.FirebaseFirestore;

import com.talrobex.isolated.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.settings.SettingsHelper;

import forumserver.ForumState;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

/** The home screen's drawer, bottom navigation and the section lists' options menus, pressed as the user does. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenusTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @After
    public void freshServer() throws Exception {
        // Runs after every test, so each test begins with a newly started server instead of one
        // changed by the test before it.
        ForumStandIn.stop();
        ForumStandIn.start();
    }

    private static void drawer(ActivityHome home, int item) {
        // Runs the drawer entry through the menu's own action; the idle then lets any fragment
        // transaction or dialog it posted run.
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private static void bottom(ActivityHome home, int item) {
        // Clicks the bottom navigation's view for the item, the way a tap selects it.
        home.bottomNavigation.findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDrawersListsAndTheBottomNavigationShowTheUsersLists() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        // the bottom navigation lies wholly on the screen
        int[] at = new int[2];
        // getLocationInWindow fills at with x and y; y plus the height must not pass the decor
        // view's height, and a zero height fails as well.
        home.bottomNavigation.getLocationInWindow(at);
        assertTrue(at[1] + " + " + home.bottomNavigation.getHeight() + " > " + root.getHeight(),
                home.bottomNavigation.getHeight() > 0 && at[1] + home.bottomNavigation.getHeight() <= root.getHeight());
        drawer(home, R.id.menu_drawer_favourites);
        assertTrue(list(home) instanceof FragmentFavourites);
        // Waits until the favourites show and the commented topic is gone, so the check sees the
        // new list and not the old one still on screen.
        await(() -> shows(root, "RTX 4070 tapasztalatok") && !shows(root, "Ryzen 7 7800X3D"));
        // The drawer marks the entry it opened as checked.
        assertTrue(home.navigationView.getMenu().findItem(R.id.menu_drawer_favourites).isChecked());
        drawer(home, R.id.menu_drawer_favourites_hw);
        await(() -> shows(root, "Ryzen 5 5600"));
        AppStartTest.save(home, "home-menus-favourites-hw");
        assertTrue(shows(root, "Ryzen 5 5600"));
        drawer(home, R.id.menu_drawer_messages);
        assertTrue(list(home) instanceof FragmentPrivateMessages);
        await(() -> shows(root, "moderator"));
        drawer(home, R.id.menu_drawer_commented);
        assertTrue(list(home) instanceof FragmentCommented);
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        // the bottom navigation moves between the lists inside the section
        bottom(home, R.id.menu_drawer_navigation_favourites);
        assertTrue(list(home) instanceof FragmentFavourites);
        await(() -> shows(root, "RTX 4070 tapasztalatok") && !shows(root, "Ryzen 7 7800X3D"));
        bottom(home, R.id.menu_drawer_navigation_favourites_hw);
        await(() -> shows(root, "Ryzen 5 5600"));
        bottom(home, R.id.menu_drawer_navigation_messages);
        assertTrue(list(home) instanceof FragmentPrivateMessages);
        await(() -> shows(root, "moderator"));
        bottom(home, R.id.menu_drawer_navigation_commented_list);
        assertTrue(list(home) instanceof FragmentCommented);
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        // After the round trip the bottom navigation's selection is back on the commented list.
        assertEquals(R.id.menu_drawer_navigation_commented_list, home.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void theDrawersOtherEntriesOpenTheirScreensTheThemeChooserAndTheHelp() throws Exception {
        ForumStandIn.online();
        ActivityHome home = home(section(TopicType.COMMENTED));
        drawer(home, R.id.menu_drawer_topic_search);
        // getNextStartedActivity hands out the started intents in order, so each check reads the
        // intent that the entry just above it started.
        assertEquals(ActivityTopicSearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer(home, R.id.menu_drawer_hwitems);
        assertEquals(ActivityHwItemSearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        drawer(home, R.id.menu_drawer_settings);
        assertEquals(ActivitySettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the theme chooser stores the chosen theme, which the themed screens read
        drawer(home, R.id.menu_drawer_theme);
        android.app.Dialog themes = ShadowDialog.getLatestDialog();
        assertTrue(themes.isShowing());
        String[] names = SettingsHelper.getThemeNames();
        // The dialog's list is drawn only after idling, so the theme name can be found in it.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(themes.getWindow().getDecorView(), names[1]));
        // the settings' chooser: the theme picked, then OK
        hu.norrevo.hos.ui.fragments.settings.SettingsAppearanceTest.choose(1);
        // The chosen index is stored, and the dialog has closed.
        assertEquals(1, SettingsHelper.getThemeIndex());
        assertFalse(themes.isShowing());
        // the help: the document kept in Firestore, its enabled items for this version listed in their order
        FirebaseFirestore.getInstance().collection("config").document("help").set(Collections.singletonMap("items", Arrays.asList(
                help("Kedvencek", "A csillag a témát a kedvencek közé teszi.", 2, false, 0),
                help("Privátok", "A szűrő a menüben.", 1, false, 0),
                help("Régi", "Már nincs.", 0, true, 0),
                help("Újabb verzió", "Csak később.", 0, false, 47701))));
        // Of the four items, Régi is disabled and Újabb verzió has a nonzero minVer, so two
        // remain; ordered by pos, Privátok (1) comes before Kedvencek (2).
        drawer(home, R.id.menu_drawer_help);
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) help).getListView();
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(shows(items.getAdapter().getView(0, null, items), "Privátok"));
        assertTrue(shows(items.getAdapter().getView(1, null, items), "Kedvencek"));
        assertTrue(shows(items.getAdapter().getView(1, null, items), "A csillag a témát a kedvencek közé teszi."));
    }

    /**
     * One help item as a map holding the fields the help list reads: title, desc, pos, disabled
     * and minVer.
     */
    private static Map<String, Object> help(String title, String desc, int pos, boolean disabled, int minVer) {
        Map<String, Object> item = new HashMap<>();
        item.put("title", title);
        item.put("desc", desc);
        item.put("pos", pos);
        item.put("disabled", disabled);
        item.put("minVer", minVer);
        return item;
    }

    /** The app's error toast with the string's text was shown. */
    private static boolean toasted(int text) {
        // Resolves the string resource first so that it matches the toast in the test's locale;
        // contains lets the toast carry more text around it.
        String wanted = RuntimeEnvironment.getApplication().getString(text);
        return ForumStandIn.toasts().stream().anyMatch(t -> t.contains(wanted));
    }

    /** A press on the options menu's item, dispatched as the window does (to the activity, then its fragments' menus). */
    private static void press(ActivityHome home, int item) {
        // Dispatching with FEATURE_OPTIONS_PANEL routes the item as the window does, and the
        // assertion fails when no handler claims it.
        assertTrue(home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(home).getOptionsMenu().findItem(item)));
        ShadowLooper.idleMainLooper();
    }

    private static void buyPro() {
        // Reports a monthly subscription purchase to the app's bootstrap; after this, the Pro-only
        // top-first entries act instead of only warning.
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", "GPA.0000-3", "token-3",
                System.currentTimeMillis(), true));
        ShadowLooper.idleMainLooper();
    }

    /** The title the list's row at the position shows (without the favourite's star image). */
    private static String rowTitle(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the position
        // must be on screen.
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        // The star image sits in the title text as an object replacement character; removing it
        // and trimming leaves only the title.
        return ((TextView) row.findViewById(R.id.tv_util_list_item_topic_title)).getText().toString().replace("\uFFFC", "").trim();
    }

    @Test
    public void theCommentedMenuPutsNewCommentsFirstWithProAndKeepsADraggedOrder() throws Exception {
        // the user has read both topics; then the moderator answers in the second one
        ForumState state = ForumStandIn.state();
        ForumState.User user = state.users.get("tesztelek");
        // Marks every commented topic as seen up to its current comment count, then adds one
        // comment to a single topic, so only that topic has a new comment.
        for (String slug : user.commented) user.seen.put(slug, state.topics.get(slug).comments.size());
        state.addComment(state.topics.get("ryzen_7800x3d").comments, "moderator", "Egy új válasz", null, false);
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        FragmentCommented commented = list(home);
        // Before top-first is applied, the site's order puts the other topic first.
        assertEquals("RTX 4070 tapasztalatok", rowTitle(commented.recyclerView, 0));
        // without Pro the top-first entry only warns
        press(home, R.id.menu_commented_top);
        assertTrue(ForumStandIn.toasts().toString(), toasted(R.string.warn_pro));
        assertEquals("RTX 4070 tapasztalatok", rowTitle(commented.recyclerView, 0));
        buyPro();
        // With Pro, the same entry moves the topic with the new comment to the top; a second press
        // turns it off and the site's order returns.
        press(home, R.id.menu_commented_top);
        assertEquals("Ryzen 7 7800X3D", rowTitle(commented.recyclerView, 0));
        AppStartTest.save(home, "home-menus-commented-top");
        press(home, R.id.menu_commented_top);
        assertEquals("RTX 4070 tapasztalatok", rowTitle(commented.recyclerView, 0));
        // the reorder entry: the user drags the second topic up, and the entry again keeps the order
        press(home, R.id.menu_favorite_reorder);
        // The reorder entry turns on long-press drag; onMove then moves the row at position 1
        // above position 0, as a drag would.
        assertTrue(commented.swipeCallback.isLongPressDragEnabled());
        commented.swipeCallback.onMove(commented.recyclerView, commented.recyclerView.findViewHolderForAdapterPosition(1),
                commented.recyclerView.findViewHolderForAdapterPosition(0));
        ShadowLooper.idleMainLooper();
        // Pressing the entry again ends drag mode and stores the order as a JSON array of titles
        // under the commented sort key.
        press(home, R.id.menu_favorite_reorder);
        assertFalse(commented.swipeCallback.isLongPressDragEnabled());
        assertEquals("[\"Ryzen 7 7800X3D\",\"RTX 4070 tapasztalatok\"]", u5e8_2.㡉("hu.norrevo.hos_preferences_default")
                .getString("preferences_default_commented_topics_sort_2", null));
        assertEquals("Ryzen 7 7800X3D", rowTitle(commented.recyclerView, 0));
        // the next sync from the site keeps the user's order
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        commented.onRefresh();
        await(() -> !UserTopicsProvider.store.isStale());
        ShadowLooper.idleMainLooper();
        assertEquals("Ryzen 7 7800X3D", rowTitle(commented.recyclerView, 0));
    }

    /** The device keeps its network, without internet (as the app's checks read it). */
    private static void offline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network stays in place, but its capabilities are replaced by an empty set, so
        // it has no internet capability.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    @Test
    public void theFavouritesMenuReordersOnlineAndPutsNewCommentsFirstWithPro() throws Exception {
        ForumState state = ForumStandIn.state();
        ForumState.User user = state.users.get("tesztelek");
        // Adds the second topic to the favourites, marks both favourites as seen, then gives only
        // that topic a new comment.
        user.favourites.add("ryzen_7800x3d");
        for (String slug : user.favourites) user.seen.put(slug, state.topics.get(slug).comments.size());
        state.addComment(state.topics.get("ryzen_7800x3d").comments, "moderator", "Egy új válasz", null, false);
        login();
        ActivityHome home = home(section(TopicType.FAVOURITE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        FragmentFavourites favourites = list(home);
        assertEquals("RTX 4070 tapasztalatok", rowTitle(favourites.recyclerView, 0));
        // offline neither the reorder entry nor the bottom navigation works: the app's message
        offline();
        press(home, R.id.menu_favorite_reorder);
        assertTrue(ForumStandIn.toasts().toString(), toasted(R.string.no_internet_connection));
        assertFalse(favourites.isReorderMode());
        // While offline, pressing messages in the bottom navigation leaves the favourites list in
        // place.
        bottom(home, R.id.menu_drawer_navigation_messages);
        assertTrue(list(home) instanceof FragmentFavourites);
        // Back online, so that top-first and reordering can act.
        ForumStandIn.online();
        // top-first is Pro's
        press(home, R.id.menu_favorite_top);
        assertTrue(toasted(R.string.warn_pro));
        assertEquals("RTX 4070 tapasztalatok", rowTitle(favourites.recyclerView, 0));
        buyPro();
        press(home, R.id.menu_favorite_top);
        assertEquals("Ryzen 7 7800X3D", rowTitle(favourites.recyclerView, 0));
        // reorder mode shows the stored order and hides top-first; the user drags the second topic up
        press(home, R.id.menu_favorite_reorder);
        // In reorder mode the list shows the stored order, so the topic that top-first raised
        // drops back to second, and the top-first entry is hidden.
        assertTrue(favourites.isReorderMode());
        assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.menu_favorite_top).isVisible());
        assertEquals("RTX 4070 tapasztalatok", rowTitle(favourites.recyclerView, 0));
        favourites.reorderCallback.onMove(favourites.recyclerView, favourites.recyclerView.findViewHolderForAdapterPosition(1),
                favourites.recyclerView.findViewHolderForAdapterPosition(0));
        ShadowLooper.idleMainLooper();
        press(home, R.id.menu_favorite_reorder);
        assertFalse(favourites.isReorderMode());
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.menu_favorite_top).isVisible());
        // Ending reorder mode stores the dragged order under the favourites' own sort key, apart
        // from the commented one.
        assertEquals("[\"Ryzen 7 7800X3D\",\"RTX 4070 tapasztalatok\"]", u5e8_2.㡉("hu.norrevo.hos_preferences_default")
                .getString("preferences_default_favourites_topics_sort_2", null));
        assertEquals("Ryzen 7 7800X3D", rowTitle(favourites.recyclerView, 0));
        // the next sync from the site keeps the user's order
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        favourites.onRefresh();
        await(() -> !UserTopicsProvider.store.isStale());
        ShadowLooper.idleMainLooper();
        assertEquals("Ryzen 7 7800X3D", rowTitle(favourites.recyclerView, 0));
        AppStartTest.save(home, "home-menus-favourites-reordered");
    }

    @Test
    public void thePrivatesFilterListsOnlyTheMarkedConversationsAndIsKept() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.MESSAGE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "moderator"));
        FragmentPrivateMessages messages = list(home);
        // the plain search entry is taken by the list and changes nothing
        press(home, R.id.action_search);
        assertTrue(shows(messages.recyclerView, "moderator"));
        // the filter: only the marked conversations; none is marked
        press(home, R.id.action_filter);
        android.app.AlertDialog filter = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is checked at first, which lists every conversation.
        assertEquals(0, filter.getListView().getCheckedItemPosition());
        // Choosing position 1 and confirming stores fav under the private-filter key, and the list
        // reloads with only the marked conversations.
        shadowOf(filter.getListView()).performItemClick(1);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("fav", u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_private_filter", null));
        await(() -> shows(messages.recyclerView, "Nincs megjeleníthető üzenet"));
        assertFalse(shows(messages.recyclerView, "moderator"));
        // the moderator's message marked on the site: the filtered list shows the conversation
        ForumStandIn.state().conversations.get("P1").messages.get(0).flagged = true;
        press(home, R.id.action_filter);
        android.app.AlertDialog again = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on the stored choice, position 1.
        assertEquals(1, again.getListView().getCheckedItemPosition());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> shows(messages.recyclerView, "moderator"));
        AppStartTest.save(home, "home-menus-privates-marked");
        assertTrue(shows(messages.recyclerView, "moderator"));
    }

    /** An ad's screen opened from its address, its page loaded. */
    private static ActivityHwDetail ad(String slug) throws Exception {
        return ActivityHwDetailTest.open(new Intent(RuntimeEnvironment.getApplication(), ActivityHwDetail.class)
                .setData(android.net.Uri.parse("https://hardverapro.hu/apro/" + slug + "/hirdetes.html")));
    }

    @Test
    public void theAdsMenuAddsTheAdToTheFavouritesAndASwipeOnTheAdFavouritesTakesItOff() throws Exception {
        // Sets the left swipe on ad favourites to delete before the list is built, so the swipe
        // below removes the ad.
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_favorites_hw", "delete").commit();
        ActivityNewCommentTest.login();
        ActivityHwDetail detail = ad("rtx_3060_12gb");
        // the screen's menu is its toolbar's; the page's favourite link enables the entry
        assertTrue(detail.toolbar.getMenu().findItem(R.id.menu_add_to_favourites).isEnabled());
        shadowOf(detail).clickMenuItem(R.id.menu_add_to_favourites);
        // Waits for the success toast, because adding the ad is a request to the server.
        await(() -> toasted(R.string.successfully_command));
        assertTrue(ForumStandIn.toasts().toString(), toasted(R.string.successfully_command));
        ForumState.User user = ForumStandIn.state().users.get("tesztelek");
        // The server records the favourite ad by its id, 1001, and not by its slug.
        assertTrue(user.hwFavourites.contains("1001"));
        // Once the ad is added, the entry is disabled, so it cannot be added a second time.
        assertFalse(detail.toolbar.getMenu().findItem(R.id.menu_add_to_favourites).isEnabled());
        // a while later the ad favourites list shows it, and a swipe takes it off on the site
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        ActivityHome home = home(section(TopicType.FAVOURITE_HW));
        FragmentFavourites favourites = list(home);
        await(() -> shows(favourites.recyclerView, "RTX 3060 12GB"));
        // Calls the swipe handler directly on the row with that title; confirm then answers the
        // dialog that the delete asks for.
        favourites.swipeHelper.onSwiped(ActivityHomeTest.row(favourites.recyclerView, "RTX 3060 12GB"), androidx.recyclerview.widget.ItemTouchHelper.LEFT);
        ActivityHomeTest.confirm();
        await(() -> !shows(favourites.recyclerView, "RTX 3060 12GB"));
        // The server's list loses the id as well, while the other ad stays in the app's list.
        assertFalse(user.hwFavourites.contains("1001"));
        assertFalse(shows(favourites.recyclerView, "RTX 3060 12GB"));
        assertTrue(shows(favourites.recyclerView, "Ryzen 5 5600"));
    }

    @Test
    public void theAdsMenuSendsAMessageToTheSeller() throws Exception {
        ActivityNewCommentTest.login();
        ActivityHwDetail detail = ad("ryzen_5_5600");
        while (shadowOf(detail).getNextStartedActivity() != null) continue;
        shadowOf(detail).clickMenuItem(R.id.menu_privates);
        ActivityNewComment composer = Robolectric.buildActivity(ActivityNewComment.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        composer.tUnEditText.setText("Megvan még a processzor?");
        // Sending opens a preview dialog, and its positive button does the actual send.
        shadowOf(composer).clickMenuItem(R.id.menu_new_comment_send);
        // the preview's send button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // on the site: the conversation with the seller ends with it
        ForumState.Conversation conversation = ForumStandIn.state().conversationsOf("tesztelek").get(0);
        assertTrue(conversation.users.contains("moderator"));
        await(() -> conversation.messages.size() == 3);
        assertEquals("Megvan még a processzor?", org.jsoup.Jsoup.parse(conversation.messages.get(2).content).text());
    }

    private static String titles(java.util.List<hu.norrevo.hos.data.models.Topic> topics) {
        // Joins the titles with no separator, so an order reads as a short string such as BAC.
        StringBuilder b = new StringBuilder();
        for (hu.norrevo.hos.data.models.Topic t : topics) b.append(t.getTitleText());
        return b.toString();
    }

    @Test
    public void theKeptOrderPutsTheTopicsItDoesntNameAfterTheOnesItNamesEachListByItsOwnOrder() {
        // Stores the commented order as B then A; C is not named in it.
        u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().putString("preferences_default_commented_topics_sort_2", "[\"B\",\"A\"]").commit();
        String items = "<ul><li><a class=\"thread-title\" href=\"/tema/a/friss.html\">A</a></li><li><a class=\"thread-title\" href=\"/tema/c/friss.html\">C</a></li>"
                + "<li><a class=\"thread-title\" href=\"/tema/b/friss.html\">B</a></li></ul>";
        // The same three items, in the order A, C, B, go into both a favourites block and a
        // commented block.
        parser.UserPageParser page = parser.UserPageParser.parse("<div class=\"user-thread-list user-thread-list-fav\">" + items
                + "</div><div class=\"user-thread-list user-thread-list-commented\">" + items + "</div>");
        // The commented list puts the named B and A first, in the stored order, and C after them.
        assertEquals("BAC", titles(page.getCommented()));
        // the favourites keep the site's order until their own order is set
        assertEquals("ACB", titles(page.getTopics(TopicType.FAVOURITE)));
    }

    /** A form sent to the stand-in as another browser would send it; gives the answer's session cookie, if any. */
    private static String post(String path, String cookie, String form) throws Exception {
        // The server's base address comes from the hos.forum.server system property, and
        // X-Forwarded-Host gives the host the server should answer as.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("hos.forum.server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Forwarded-Host", "garrilia.hu");
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the whole body completes the request before its headers are read.
        connection.getInputStream().readAllBytes();
        String set = connection.getHeaderField("Set-Cookie");
        // Keeps only the name=value part before the first semicolon, ready to be sent in a Cookie
        // header.
        return set == null ? null : set.split(";")[0];
    }

    private static void filter(ActivityHome home, int choice) {
        // Opens the filter dialog, picks a position and confirms; the test below uses 0 for all, 2
        // for ads and 3 for topics.
        press(home, R.id.action_filter);
        android.app.AlertDialog filter = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(filter.getListView()).performItemClick(choice);
        filter.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePrivatesFiltersForTopicsAndAdsListTheConversationsAboutThem() throws Exception {
        // on the site the user wrote to the moderator about a topic (the topic as subject): a second conversation
        String user = post("/muvelet/hozzaferes/belepes.php", null, "email=teszt%40example.hu&pass=jelszo123");
        post("/muvelet/privat/uj.php?dstid=moderator", user, "content=A+t%C3%A9m%C3%A1r%C3%B3l&do_type=1");
        login();
        ActivityHome home = home(section(TopicType.MESSAGE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "moderator"));
        FragmentPrivateMessages messages = list(home);
        // The list should hold both the original conversation and the new one.
        await(() -> messages.adapter4.getItemCount() == 2);
        assertEquals(2, messages.adapter4.getItemCount());
        // Position 3 stores thr, which leaves only the conversation about a topic.
        filter(home, 3);
        assertEquals("thr", u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_private_filter", null));
        await(() -> messages.adapter4.getItemCount() == 1);
        assertEquals(1, messages.adapter4.getItemCount());
        assertTrue(shows(messages.recyclerView, "moderator"));
        // none is about an ad: the app's empty-list message
        filter(home, 2);
        await(() -> shows(messages.recyclerView, "Nincs megjeleníthető üzenet"));
        assertFalse(shows(messages.recyclerView, "moderator"));
        // all again
        filter(home, 0);
        // Position 0 removes the filter, so both conversations return.
        await(() -> messages.adapter4.getItemCount() == 2);
        assertEquals(2, messages.adapter4.getItemCount());
    }
}
