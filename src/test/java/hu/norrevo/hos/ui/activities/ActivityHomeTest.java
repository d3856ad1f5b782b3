/*
 * Robolectric tests of the home screen, run against the local ForumStandIn server that is started
 * once per class and restarted after every test, so each test begins from the server's initial
 * state. Each test writes any settings it needs, then calls login(), then builds the screen with
 * home(section(type)), waits for the server's data to appear, and drives the lists through their
 * swipe callbacks, dialogs and menus. The public static helpers (login, home, section, list, row,
 * confirm) are also called by ActivityHwDetailTest. Results are checked both on screen and in
 * UserTopicsProvider.store or the server's state.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.forum.request.Credentials;
import app.sections.NewsTabsFragment;
import app.sections.TopicListFragment;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.TopicType;
import android.widget.TextView;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.utils.NotificationUtils;
import recycler.BaseViewHolder;

/** The home screen picks its section from the "cat" extra that ActivityInit passes on, or from a launcher shortcut. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityHomeTest {
    /**
     * Runs once before any test; every helper here assumes the server is already up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** The tests change the stand-in's state: the next test's app (made before the test runs) meets a fresh one. */
    @After
    public void freshServer() throws Exception {
        ForumStandIn.stop();
        ForumStandIn.start();
    }

    /** Logs in as the stand-in's user through the init graph's login step, as FragmentLoginEntryTest does. */
    public static void login() throws Exception {
        // The returned screen is not needed here; the assertion stops the test early if the login
        // flow ended without stored credentials, before any home screen is built on top of it.
        ForumStandIn.login();
        assertTrue(Credentials.hasCredentials());
        ForumStandIn.online();
        // the user reaches the home screen a while after the login's own sync, so the stored lists count as stale
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }


    /** The home screen started with the intent, its section's views laid out. */
    public static ActivityHome home(Intent intent) {
        // setup() drives the activity through create, start and resume, and idling the main looper
        // runs the tasks those steps posted. Data fetched from the server still arrives later,
        // which is why the tests wait with await.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    public static Intent section(TopicType type) {
        // The TopicType enum travels as a serializable extra under "cat"; this is the public
        // overload, and the private section(Intent) below is chosen only when an Intent is passed.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).putExtra("cat", type);
    }

    /** The list the topic-list section's nested host shows (commented, favourites, messages). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T list(ActivityHome home) {
        // The lookup goes three levels deep: the activity's container holds the section fragment,
        // its child manager holds the nav host, and the nav host's primary navigation fragment is
        // the list. For a section without this nested host, a lookup returns null and the next
        // call throws.
        Fragment section = home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
        Fragment host = section.getChildFragmentManager().findFragmentById(R.id.fragment_main_layout_nav_host);
        // The cast is unchecked, so choosing the wrong T shows up as a ClassCastException at the
        // caller's assignment, not here.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row of the list that shows the text, as the swipe gesture hands it to the list's swipe callback. */
    public static BaseViewHolder row(RecyclerView recycler, String text) {
        // Only the children currently attached to the recycler are scanned, so a row scrolled off
        // screen is never found. The first row that shows the text wins.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (shows(recycler.getChildAt(i), text)) return (BaseViewHolder) recycler.getChildViewHolder(recycler.getChildAt(i));
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Presses the positive button of the app's confirmation dialog on screen. */
    public static void confirm() {
        ((ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
    }

    /**
     * Gives the fragment in the main container of a freshly built screen, for tests that check
     * only which section was picked.
     */
    private static Fragment section(Intent intent) {
        return home(intent).getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
    }

    @Test
    public void catExtraAndShortcutChooseTheSection() {
        // The inner call builds the intent and the outer call builds the screen from it, so a
        // "cat" of MESSAGE must open the topic-list section.
        assertTrue(section(section(TopicType.MESSAGE)) instanceof TopicListFragment);
        // This intent carries only the shortcut URI and no "cat" extra, so the news tabs must be
        // chosen from the data alone.
        Intent news = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).setData(Uri.parse("shortcut://news"));
        assertTrue(section(news) instanceof NewsTabsFragment);
    }

    @Test
    public void commentedTopicsShowTheUsersTopicsFromTheSite() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        // Waiting for one title before the screenshot means the list has loaded; the next
        // assertion relies on the second topic arriving in the same load.
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        AppStartTest.save(home, "home-commented");
        assertTrue(shows(root, "RTX 4070 tapasztalatok"));
        assertTrue(shows(root, "Ryzen 7 7800X3D"));
    }

    @Test
    public void aCommentedTopicIsAddedToTheFavouritesAndSwipedOffTheList() throws Exception {
        // the user's swipe settings: left removes from the list, right toggles the favourite (a Pro action)
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_commented", "delete")
                .putString("preferences_appearance_right_swipe_commented", "favourite_toggle").commit();
        // Logs in after the settings are written, so the list's swipe callback is built from them.
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        FragmentCommented commented = list(home);
        // without Pro the right swipe shows the Pro warning (a toast) and does nothing
        commented.swipeActionCallback.onSwiped(row(commented.recyclerView, "Ryzen 7 7800X3D"), ItemTouchHelper.RIGHT);
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Ez a funkció csak Pro verzióban érhető el."));
        // The server's favourites already hold one topic, so a count still at 1 shows that the
        // blocked right swipe added nothing.
        assertEquals(1, UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).size());
        // a long press opens the row's buttons; its favourite button adds the topic
        row(commented.recyclerView, "Ryzen 7 7800X3D").itemView.performLongClick();
        // Idling lets the buttons that the long press opened get laid out before the favourite
        // button is looked up in the row.
        ShadowLooper.idleMainLooper();
        row(commented.recyclerView, "Ryzen 7 7800X3D").itemView.findViewById(R.id.image_view_list_item_topic_favorite).performClick();
        // The add only goes ahead after the confirmation dialog, so without this press the count
        // would stay at 1.
        confirm();
        await(() -> UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).size() == 2);
        assertEquals(2, UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).size());
        // the left swipe removes it from the commented list
        commented.swipeActionCallback.onSwiped(row(commented.recyclerView, "Ryzen 7 7800X3D"), ItemTouchHelper.LEFT);
        // The left swipe also waits on the dialog; the other topic must remain in the list
        // afterwards.
        confirm();
        await(() -> !shows(root, "Ryzen 7 7800X3D"));
        assertFalse(shows(root, "Ryzen 7 7800X3D"));
        assertTrue(shows(root, "RTX 4070 tapasztalatok"));
        // the favourites section now lists both topics
        ActivityHome favourites = home(section(TopicType.FAVOURITE));
        View favRoot = favourites.getWindow().getDecorView();
        await(() -> shows(favRoot, "Ryzen 7 7800X3D"));
        AppStartTest.save(favourites, "home-favourites");
        assertTrue(shows(favRoot, "Ryzen 7 7800X3D"));
        assertTrue(shows(favRoot, "RTX 4070 tapasztalatok"));
    }

    @Test
    public void aCommentedTopicSwipedOffTheListKeepsItsFavouriteNotification() throws Exception {
        // the topic is among the favourites too, with notifications on in both lists
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_commented", "delete").commit();
        // The same title is put in both notification sets, so the test can check that removing the
        // topic from one list leaves the other set untouched.
        u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit()
                .putStringSet("preferences_notification_topics_favourite", java.util.Collections.singleton("RTX 4070 tapasztalatok"))
                .putStringSet("preferences_notification_topics_commented", java.util.Collections.singleton("RTX 4070 tapasztalatok")).commit();
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "RTX 4070 tapasztalatok"));
        FragmentCommented commented = list(home);
        commented.swipeActionCallback.onSwiped(row(commented.recyclerView, "RTX 4070 tapasztalatok"), ItemTouchHelper.LEFT);
        confirm();
        await(() -> !shows(root, "RTX 4070 tapasztalatok"));
        // After the swipe, only the commented set loses the title; the favourite set keeps it.
        assertFalse(NotificationUtils.getTopicSet(TopicType.COMMENTED).contains("RTX 4070 tapasztalatok"));
        assertTrue(NotificationUtils.getTopicSet(TopicType.FAVOURITE).contains("RTX 4070 tapasztalatok"));
    }

    @Test
    public void aFavouriteSwipedAwayLeavesTheFavourites() throws Exception {
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_favorites", "delete").commit();
        login();
        ActivityHome home = home(section(TopicType.FAVOURITE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "RTX 4070 tapasztalatok"));
        FragmentFavourites favourites = list(home);
        // only the left swipe is set for the favourites
        assertEquals(ItemTouchHelper.LEFT, favourites.swipeHelper.getSwipeDirs(favourites.recyclerView, row(favourites.recyclerView, "RTX 4070 tapasztalatok")));
        favourites.swipeHelper.onSwiped(row(favourites.recyclerView, "RTX 4070 tapasztalatok"), ItemTouchHelper.LEFT);
        confirm();
        // The store empties through the server round trip, and only then does the row leave the
        // screen, so both conditions are awaited in that order.
        await(() -> UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).isEmpty());
        assertTrue(UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).isEmpty());
        await(() -> !shows(root, "RTX 4070 tapasztalatok"));
        assertFalse(shows(root, "RTX 4070 tapasztalatok"));
    }

    /** How many observers the live data holds. */
    static int observers(androidx.lifecycle.LiveData<?> data) throws Exception {
        // Reads LiveData's private observer map by reflection, because the observer count has no
        // public getter. If the library renames the field, getDeclaredField throws and every test
        // that calls this fails.
        java.lang.reflect.Field field = androidx.lifecycle.LiveData.class.getDeclaredField("mObservers");
        field.setAccessible(true);
        return ((androidx.arch.core.internal.SafeIterableMap<?, ?>) field.get(data)).size();
    }

    @Test
    public void listsCoveredByAnotherScreenAndShownAgainKeepOneObserverOfEachAndFollowTheSwipeSettings() throws Exception {
        login();
        // The controller is kept, not just the activity, so the lifecycle can be driven backwards
        // and forwards later.
        org.robolectric.android.controller.ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class, section(TopicType.COMMENTED)).setup();
        ShadowLooper.idleMainLooper();
        await(() -> shows(controller.get().getWindow().getDecorView(), "Ryzen 7 7800X3D"));
        FragmentCommented commented = list(controller.get());
        androidx.lifecycle.LiveData<?> store = hu.norrevo.hos.data.api.ph.PHApplication.instance.topicRepository.userTopicsStore;
        // Counts are taken before the screen is covered, so the check after the return compares
        // equal numbers and allows no extra observer.
        int stored = observers(store);
        com.talrobex.misc.NetworkStateLiveData network = commented.networkState;
        // This sequence is what happens when another screen covers this one and is then closed.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(stored, observers(store));
        // The old network object ends with 0 observers while the current field has exactly 1, so
        // the return must replace networkState with a new object and detach the old one.
        assertEquals(0, observers(network));
        assertEquals(1, observers(commented.networkState));
        // a swipe setting changed after the return rebuilds the swipe
        app.sections.SwipeActionCallback2 swipe = commented.swipeActionCallback;
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_commented", "delete").commit();
        ShadowLooper.idleMainLooper();
        // The check compares by identity: the preference change has to build a new callback, not
        // update the old one in place.
        assertTrue(swipe != commented.swipeActionCallback);
        // the favourites keep one row decoration and one observer of each
        org.robolectric.android.controller.ActivityController<ActivityHome> favController = Robolectric.buildActivity(ActivityHome.class, section(TopicType.FAVOURITE)).setup();
        ShadowLooper.idleMainLooper();
        FragmentFavourites favourites = list(favController.get());
        androidx.lifecycle.LiveData<?> notifier = hu.norrevo.hos.data.api.ph.PHApplication.instance.topicRepository.newTopicsNotifier;
        int decorations = favourites.recyclerView.getItemDecorationCount();
        int notified = observers(notifier);
        favController.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // Keeping the same count shows that the return adds no second row decoration.
        assertEquals(decorations, favourites.recyclerView.getItemDecorationCount());
        assertEquals(notified, observers(notifier));
        assertEquals(1, observers(favourites.networkState));
    }

    @Test
    public void privateMessagesListTheConversationsAndASwipeDeletesOne() throws Exception {
        // Only the left swipe for private messages is set, to delete.
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_private", "delete").commit();
        login();
        ActivityHome home = home(section(TopicType.MESSAGE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "moderator"));
        AppStartTest.save(home, "home-messages");
        assertTrue(shows(root, "moderator"));
        FragmentPrivateMessages messages = list(home);
        messages.swipeCallback.onSwiped(row(messages.recyclerView, "moderator"), ItemTouchHelper.LEFT);
        confirm();
        // The check looks inside the recycler, not the whole window, so the empty-list message
        // found later is the list's own.
        await(() -> !shows(messages.recyclerView, "moderator"));
        AppStartTest.save(home, "home-messages-empty");
        assertFalse(shows(messages.recyclerView, "moderator"));
        // the empty list shows the app's own message
        assertTrue(shows(messages.recyclerView, "Nincs megjeleníthető üzenet"));
    }


    @Test
    public void aRefreshOfTheCommentedListShowsNoErrorAndAFailedOneShowsTheAppsMessage() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        FragmentCommented commented = list(home);
        // The refresh is called directly instead of through the pull gesture.
        commented.onRefresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        await(() -> UserTopicsProvider.store.isStale() == false);
        ShadowLooper.idleMainLooper();
        // A successful refresh must not leave the error toast; the toast list is printed on
        // failure.
        assertFalse(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Hiba a frissítés közben."));
        // the site can't be reached: the pull to refresh ends with the app's message
        ForumStandIn.stop();
        try {
            commented.onRefresh();
            // Volley tries the request twice before it reports the failure
            await(() -> ForumStandIn.toasts().contains("Hiba a frissítés közben."));
            await(() -> ForumStandIn.toasts().contains("Hiba a frissítés közben."));
            assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Hiba a frissítés közben."));
            // After the failure the list keeps the rows it already showed.
            assertTrue(shows(root, "Ryzen 7 7800X3D"));
        } finally {
            ForumStandIn.start();
        }
    }

    /** A request to the stand-in as another browser would send it; gives the answer's session cookie, if any. */
    private static String site(String method, String path, String cookie, String form) throws Exception {
        // The base address comes from the system property that points at the local server, and the
        // forwarded-host header names the site the request claims to come from.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("hos.forum.server") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Forwarded-Host", "garrilia.hu");
        if (cookie != null) connection.setRequestProperty("Cookie", cookie);
        if (form != null) {
            // setDoOutput has to come before getOutputStream, and writing the form body sends it
            // with the chosen method.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the whole body completes the exchange before the headers are read;
        // HttpURLConnection throws an IOException here for an error status, which fails the test.
        connection.getInputStream().readAllBytes();
        String set = connection.getHeaderField("Set-Cookie");
        // Keeps only the name=value part, e.g. "sid=abc; path=/" becomes "sid=abc", ready to be
        // sent back as a Cookie header.
        return set == null ? null : set.split(";")[0];
    }

    @Test
    public void newCommentsShowTheirCountInTheListAndTheBellsSheet() throws Exception {
        // the user read the topic on the site, then the moderator answered in it
        String user = site("POST", "/muvelet/hozzaferes/belepes.php", null, "email=teszt%40example.hu&pass=jelszo123");
        site("GET", "/tema/ryzen_7800x3d/friss.html", user, null);
        String moderator = site("POST", "/muvelet/hozzaferes/belepes.php", null, "email=mod%40example.hu&pass=modpass");
        site("POST", "/tema/ryzen_7800x3d/uj.php", moderator, "content=Egy+%C3%BAj+v%C3%A1lasz");
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "Ryzen 7 7800X3D"));
        FragmentCommented commented = list(home);
        // The list holds two topics, and the Ryzen one is taken from whichever end of the adapter
        // it sits at.
        Topic ryzen = commented.adapter2.getTopic(commented.adapter2.getItemCount() - 1).getTitleText().startsWith("Ryzen")
                ? commented.adapter2.getTopic(commented.adapter2.getItemCount() - 1) : commented.adapter2.getTopic(0);
        // The single answer the moderator posted gives one new comment, and one entry in the
        // store's bells.
        assertEquals(1, ryzen.getNewComments());
        assertEquals(1, UserTopicsProvider.store.getBells().size());
        // the bell in the bottom navigation opens the sheet of topics with new comments
        home.bottomNavigation.getMenu().performIdentifierAction(R.id.menu_drawer_navigation_bell, 0);
        ShadowLooper.idleMainLooper();
        Fragment bells = home.getSupportFragmentManager().findFragmentByTag("bells");
        View sheet = ((androidx.fragment.app.DialogFragment) bells).getDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, "Ryzen 7 7800X3D"));
        AppStartTest.save(home, "home-commented-new");
    }

    @Test
    public void aSearchAmongThePrivatesListsTheConversationsThatHoldTheText() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.MESSAGE));
        View root = home.getWindow().getDecorView();
        await(() -> shows(root, "moderator"));
        FragmentPrivateMessages messages = list(home);
        // the search sheet from the menu; its search button hands the text to the list
        messages.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_complex));
        ShadowLooper.idleMainLooper();
        messages.onSearchQuery("Rendben", null, null, null, false, false, false);
        ShadowLooper.idleMainLooper();
        // The search result replaces the container's fragment with a new list, so it is looked up
        // again; its recyclerView can still be null until its views are made, hence the null check
        // in the wait.
        FragmentPrivateMessages found = (FragmentPrivateMessages) home.getSupportFragmentManager()
                .findFragmentById(R.id.coordinator_layout_activity_main_container);
        await(() -> found.recyclerView != null && shows(found.recyclerView, "moderator"));
        AppStartTest.save(home, "home-messages-search");
        assertTrue(shows(found.recyclerView, "moderator"));
        // a text no conversation holds: the app's empty-list message
        found.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_complex));
        ShadowLooper.idleMainLooper();
        found.onSearchQuery("nincs ilyen szöveg", null, null, null, false, false, false);
        ShadowLooper.idleMainLooper();
        FragmentPrivateMessages none = (FragmentPrivateMessages) home.getSupportFragmentManager()
                .findFragmentById(R.id.coordinator_layout_activity_main_container);
        await(() -> none.recyclerView != null && shows(none.recyclerView, "Nincs megjeleníthető üzenet"));
        assertFalse(shows(none.recyclerView, "moderator"));
        assertTrue(shows(none.recyclerView, "Nincs megjeleníthető üzenet"));
    }

    @Test
    public void theDrawerMarksTheListTheBottomNavigationMovesTo() {
        // No login here: drawer marking needs only the app to be online.
        ForumStandIn.online();
        ActivityHome home = home(section(TopicType.COMMENTED));
        assertEquals(R.id.menu_drawer_commented, home.navigationView.getCheckedItem().getItemId());
        // Clicking the bottom navigation's item view moves to the messages list, and the drawer
        // must check its matching entry.
        home.bottomNavigation.findViewById(R.id.menu_drawer_navigation_messages).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.menu_drawer_messages, home.navigationView.getCheckedItem().getItemId());
    }

    @Test
    public void whenTheLoginFinishesTheProfileIsReadAndTheDrawerShowsTheNick() throws Exception {
        // Goes through the whole login flow; pressing the finish button starts the home screen,
        // and its intent is taken from the login screen's started activities.
        ActivityInit init = ForumStandIn.login();
        init.findViewById(R.id.button_login_finish_done).performClick();
        ActivityHome home = home(shadowOf(init).getNextStartedActivity());
        TextView nick = home.navigationView.getHeaderView(0).findViewById(R.id.text_view_nav_header_nick);
        // The nick arrives after the profile is read from the server, so the test waits for it.
        await(() -> nick.getText().toString().equals("tesztelek"));
        assertEquals("tesztelek", nick.getText().toString());
        // The profile's about text is also saved in the user-credentials settings.
        assertEquals("Fórumozó.", u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").getString("preferences_user_credentials_about", ""));
    }

    @Test
    public void theNameInTheDrawersHeaderIsChangedOnTheSite() throws Exception {
        login();
        ActivityHome home = home(section(TopicType.COMMENTED));
        TextView name = home.navigationView.getHeaderView(0).findViewById(R.id.text_view_nav_header_name);
        // Clicking the name opens the app's input dialog; the new name is typed in and sent with
        // its positive button.
        name.performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        dialog.inputEditText.setText("Új Név");
        dialog.positiveButton.performClick();
        // Both the server's stored name and the header text must change before the wait ends.
        await(() -> "Új Név".equals(ForumStandIn.state().users.get("tesztelek").name) && name.getText().toString().equals("Új Név"));
        assertEquals("Új Név", name.getText().toString());
    }
}
