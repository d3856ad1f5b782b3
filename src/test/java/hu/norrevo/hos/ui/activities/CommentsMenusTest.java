/*
 * Exercises the comments screen's options menu, the swipe action and the long-press popups on
 * links inside a comment, in Robolectric against the forum server ForumStandIn runs. Before the
 * class, two topics are added to the server state. One has a single comment holding a mail link, a
 * phone link, two web links and an image, and the other has 25 comments with the second pinned.
 * Each test runs logged in and online, and ActivityCommentsTest helpers open topics, find a
 * comment's text and long-press a character offset. select and choose pick menu entries, pro
 * grants a subscription, and results are read from intents, the clipboard, dialogs, toasts,
 * preferences and server state.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.body;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.choose;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.find;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.laidOut;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.longPress;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.open;
import static hu.norrevo.hos.ui.activities.ActivityCommentsTest.page;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrobex.isolated.R;

import org.junit.After;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import forumserver.ForumState;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;

/** The comments screen's options menu and the popups of the links in a comment, pressed as the user presses them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsMenusTest {
    /**
     * A status link whose trailing number the thread entry turns into the thread address checked
     * in the web-link test.
     */
    static final String TWEET = "https://twitter.com/garrilia/status/1234567890";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started first because state() is used right after, and the topics added to
        // it are served to every test of the class.
        ForumStandIn.start();
        ForumState.Topic topic = new ForumState.Topic();
        topic.slug = "linkek_tema";
        topic.id = "LNK100";
        topic.forum = "linux";
        topic.title = "Linkek";
        // In order, the comment holds a mailto link, a tel link, a status link, a profile link and
        // an image; tests find each link by its visible text and the image by its
        // object-replacement character.
        ForumStandIn.state().addComment(topic.comments, "tesztelek", "<p>Írj: <a href=\"mailto:info@garrilia.hu\">levél</a>, hívj: <a href=\"tel:+3612345678\">telefon</a>, nézd: <a href=\""
                + TWEET + "\">tweet</a>, <a href=\"https://twitter.com/garrilia\">profil</a></p><p><img src=\"https://garrilia.hu/kepek/kep3.png\"></p>", null, false);
        ForumStandIn.state().topics.put(topic.slug, topic);
        // 25 comments, the second pinned by the owner above every page
        ForumState.Topic pinned = new ForumState.Topic();
        pinned.slug = "kiemelt_tema";
        pinned.id = "PIN100";
        pinned.forum = "linux";
        pinned.title = "Kiemelt téma";
        // Numbered bodies let a test find a comment by its position in the topic, from 1 to 25.
        for (int i = 1; i <= 25; i++) ForumStandIn.state().addComment(pinned.comments, "moderator", "Hozzászólás " + i + ".", null, false);
        pinned.anchors.add(2);
        ForumStandIn.state().topics.put(pinned.slug, pinned);
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @After
    public void drain() throws Exception {
        ForumStandIn.drain();
    }

    @Before
    public void online() {
        ForumStandIn.online();
    }

    /** The reader and the ad screen send a logged-out user to the start screen. */
    @org.junit.Before
    public void loggedIn() throws Exception {
        ActivityNewCommentTest.login();
    }

    static void pro(String order) {
        // Reports a monthly subscription purchase straight to the bootstrap's purchase callback;
        // each test passes its own order id, which also builds the token.
        app.startup.AppBootstrap.instance.onSubscriptionPurchased(new com.limurse.iap.DataWrappers.PurchaseInfo("ph_sub_monthly", order, "token-" + order,
                System.currentTimeMillis(), true));
        // Idling runs whatever the purchase handling posted, so Pro is in effect before the screen
        // opens.
        ShadowLooper.idleMainLooper();
    }

    static String clip(Context context) {
        // Reads the primary clip's first item as text; if nothing was copied, the clip is null and
        // the call throws, failing the calling test.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }


    static boolean select(ActivityComments comments, int id) {
        // The menu is rebuilt and the looper idled first, so the item's visibility and enabled
        // state reflect the screen's current data, such as a topic loaded after the last menu
        // build.
        comments.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        android.view.MenuItem item = shadowOf(comments).getOptionsMenu().findItem(id);
        // A hidden or disabled entry fails the test here instead of being selected anyway.
        assertTrue(item != null && item.isVisible() && item.isEnabled());
        // The activity's own handler gets the item as a tap would give it, and its result is
        // returned so a test can check that the entry was handled.
        boolean handled = comments.onOptionsItemSelected(item);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    @Test
    public void theOptionsMenuShowsThePinnedCommentsCopiesTheAddressRefreshesAndSetsTheTheme() throws Exception {
        String url = "https://garrilia.hu/tema/kiemelt_tema/friss.html";
        ActivityComments comments = open(url);
        // the pinned comment is not one of the page's: the page still starts at its own first comment
        assertEquals(21, page(comments, 21)[0]);
        select(comments, R.id.menu_topic_options_anchorblock);
        assertEquals(View.VISIBLE, comments.headerRecycler.getVisibility());
        await(() -> shows(laidOut(comments), "Hozzászólás 2."));
        assertTrue(shows(comments.headerRecycler, "Hozzászólás 2."));
        AppStartTest.save(comments, "comments-pinned");
        // Back closes the pinned header first instead of leaving the screen, which the GONE check
        // confirms.
        comments.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, comments.headerRecycler.getVisibility());
        select(comments, R.id.menu_topic_options_topic_url);
        // The copied address is exactly the one the screen was opened with.
        assertEquals(url, clip(comments));
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains("Link a vágólapra másolva"));
        // a comment written since the page loaded shows after the refresh
        ForumStandIn.state().addComment(ForumStandIn.state().topics.get("kiemelt_tema").comments, "tesztelek", "Friss hozzászólás.", null, false);
        select(comments, R.id.menu_topic_options_refresh);
        await(() -> shows(comments.currentFragment().recyclerView, "Friss hozzászólás."));
        assertTrue(shows(comments.currentFragment().recyclerView, "Friss hozzászólás."));
        // the theme entry offers the themes and keeps the chosen one where every screen reads it
        select(comments, R.id.menu_topic_options_theme);
        // The settings test's helper picks index 2 in the dialog that the theme entry opened, and
        // the stored index is then read back through SettingsHelper.
        hu.norrevo.hos.ui.fragments.settings.SettingsAppearanceTest.choose(2);
        assertEquals(2, app.settings.SettingsHelper.getThemeIndex());
    }

    @Test
    public void withTheLeftSwipeSetToCopyASwipedCommentsLinkIsCopied() throws Exception {
        // The left-swipe setting is written before the screen is built, so the swipe callback
        // finds copy_to_clipboard when the page is set up.
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putString("preferences_appearance_left_swipe_topic", "copy_to_clipboard").commit();
        ActivityComments comments = open("https://garrilia.hu/tema/kiemelt_tema/friss.html");
        // body finds the comment's text view by its visible text, and its view holder is the one
        // that gets swiped.
        TextView text = body(comments, "Hozzászólás 21.");
        hu.norrevo.hos.ui.fragments.section.FragmentComments fragment = comments.currentFragment();
        recycler.BaseViewHolder holder = (recycler.BaseViewHolder) fragment.recyclerView.findContainingViewHolder(text);
        // the swipe goes left only, as set
        assertEquals(androidx.recyclerview.widget.ItemTouchHelper.LEFT, fragment.swipeCallback.getSwipeDirs(fragment.recyclerView, holder));
        // onSwiped is called directly instead of simulating a drag, which is enough to run the
        // configured action.
        fragment.swipeCallback.onSwiped(holder, androidx.recyclerview.widget.ItemTouchHelper.LEFT);
        // The clipboard must hold that comment's own id address, looked up through the holder's
        // adapter position.
        assertEquals(((Comment) fragment.adapter.items.get(holder.getAdapterPosition())).getIdUrl(), clip(comments));
    }

    @Test
    public void openedFromTheCommentedListTheNotificationEntryTurnsTheTopicsNotificationOnAndOff() throws Exception {
        // Only the topic's TOPIC address is set on a hand-built topic, which createIntent turns
        // into the launch intent instead of going through open.
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, "https://garrilia.hu/tema/kiemelt_tema/friss.html");
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 1, false)).setup().get();
        // Waits for the page starting at 21 before the menu is used.
        page(comments, 21);
        android.content.SharedPreferences notif = comments.getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE);
        // The entry opens a confirmation dialog, and its positive button applies the change.
        select(comments, R.id.menu_topic_options_notification);
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        // The commented-topics set stores the topic's title, not its address; on failure the
        // message prints the whole preferences file.
        assertTrue(notif.getAll().toString(), notif.getStringSet("preferences_notification_topics_commented", new java.util.HashSet<>()).contains("Kiemelt téma"));
        comments.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        // After another menu rebuild the entry shows as checked, so the menu reads the stored set.
        assertTrue(shadowOf(comments).getOptionsMenu().findItem(R.id.menu_topic_options_notification).isChecked());
        // pressed again, it asks to turn the notification off
        select(comments, R.id.menu_topic_options_notification);
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        // The second confirmation empties the set, since this topic was its only member.
        assertTrue(notif.getStringSet("preferences_notification_topics_commented", new java.util.HashSet<>()).isEmpty());
    }

    @Test
    public void openedFromTheCommentedListTheFloatingMenuOffersToTurnOffTheTopicsNotification() throws Exception {
        // The title is stored in the commented set before the screen opens, so no menu press is
        // needed for the floating menu to offer the disable entry.
        RuntimeEnvironment.getApplication().getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE).edit()
                .putStringSet("preferences_notification_topics_commented", java.util.Collections.singleton("Kiemelt téma")).commit();
        Topic topic = new Topic();
        topic.putUrl(EventType.TOPIC, "https://garrilia.hu/tema/kiemelt_tema/friss.html");
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, ActivityComments.createIntent(topic, 1, false)).setup().get();
        page(comments, 21);
        comments.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        // The floating menu is opened only after the options menu was rebuilt and the looper
        // idled.
        comments.fab.openSpeedDialMenu();
        assertTrue(shows(comments.fab, comments.getString(R.string.notification_disable)));
    }

    @Test
    public void theFavouritesEntryAddsTheTopicAndThenTakesItOff() throws Exception {
        // The server-side user record is held so the test can watch its favourites list change.
        ForumState.User user = ForumStandIn.state().users.get("tesztelek");
        ActivityComments comments = open("https://garrilia.hu/tema/ryzen_7800x3d/friss.html");
        await(() -> shows(comments.getWindow().getDecorView(), "Egy közepes toronyhűtő bőven elég."));
        select(comments, R.id.menu_topic_options_favourites);
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // The add request completes asynchronously, so the server's list is polled until the topic
        // appears.
        await(() -> user.favourites.contains("ryzen_7800x3d"));
        assertTrue(user.favourites.contains("ryzen_7800x3d"));
        // The delete address comes from the add's answer, so the second press has to wait until
        // the loaded topic holds it.
        await(() -> comments.topicDetailed.hasUrl(EventType.FAVOURITE_DELETE));
        // pressed again on the same screen, it takes the topic off through the address the add answered with
        select(comments, R.id.menu_topic_options_favourites);
        // The new dialog carries the delete wording, showing that the entry switched from adding
        // to removing.
        assertTrue(shows(((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), comments.getString(R.string.delete_from_favourites)));
        ((dialogs.ProgressDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        await(() -> !user.favourites.contains("ryzen_7800x3d"));
        assertTrue(!user.favourites.contains("ryzen_7800x3d"));
    }

    @Test
    public void anEmailAndAPhoneLinksPopupsMailCallTextAndSaveTheContact() throws Exception {
        // Each test passes a distinct order id to pro.
        pro("GPA.0000-41");
        ActivityComments comments = open("https://garrilia.hu/tema/linkek_tema/friss.html");
        TextView body = body(comments, "levél");
        laidOut(comments);
        String shown = body.getText().toString();
        // An offset two characters into the link text lands inside its span, not on its edge, and
        // choose then picks the given popup entry.
        choose(longPress(body, shown.indexOf("levél") + 2), R.id.action_send_email);
        Intent chooser = shadowOf(comments).getNextStartedActivity();
        // Mail goes through a chooser that wraps an ACTION_SEND intent with the address as the
        // first EXTRA_EMAIL element.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@garrilia.hu", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The same offset is long-pressed again for each entry, since choosing one closes the
        // popup.
        int phone = shown.indexOf("telefon") + 2;
        choose(longPress(body, phone), R.id.action_call);
        Intent dial = shadowOf(comments).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is carried as a tel: address here, an smsto: address for the text entry, and
        // the bare scheme-specific part for the contact entry.
        assertEquals("tel:+3612345678", dial.getDataString());
        choose(longPress(body, phone), R.id.action_sms);
        Intent sms = shadowOf(comments).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+3612345678", sms.getDataString());
        choose(longPress(body, phone), R.id.action_save);
        Intent contact = shadowOf(comments).getNextStartedActivity();
        assertEquals(android.provider.ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, contact.getAction());
        assertEquals("+3612345678", contact.getData().getSchemeSpecificPart());
    }

    @Test
    public void anImagesPopupDisplaysSavesSharesAndCopiesTheImage() throws Exception {
        // FileProvider keeps its roots once per JVM: forgotten, they are this application's cache, where the share copies the image
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        pro("GPA.0000-42");
        ActivityComments comments = open("https://garrilia.hu/tema/linkek_tema/friss.html");
        TextView body = body(comments, "levél");
        laidOut(comments);
        // The image is the last object-replacement character in the body text, and its offset is
        // the one pressed.
        int image = body.getText().toString().lastIndexOf('\uFFFC');
        choose(longPress(body, image), R.id.action_image_display);
        Intent viewer = shadowOf(comments).getNextStartedActivity();
        assertEquals(ActivityImage.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a serializable list of image addresses, here holding only this image.
        assertEquals("[https://garrilia.hu/kepek/kep3.png]", String.valueOf(viewer.getSerializableExtra("urls")));
        choose(longPress(body, image), R.id.action_image_save);
        android.app.DownloadManager downloads = (android.app.DownloadManager) comments.getSystemService(Context.DOWNLOAD_SERVICE);
        // Saving queues exactly one download for the image's own address into the Download folder,
        // under the image's file name.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.app.DownloadManager.Request saved = shadowOf(downloads).getRequest(0);
        assertEquals("https://garrilia.hu/kepek/kep3.png", shadowOf(saved).getUri().toString());
        assertTrue(String.valueOf(shadowOf(saved).getDestination()), shadowOf(saved).getDestination().toString().endsWith("/Download/kep3.png"));
        choose(longPress(body, image), R.id.action_image_url_copy);
        assertEquals("https://garrilia.hu/kepek/kep3.png", clip(comments));
        // the share entry loads the image through Glide from the stand-in and hands the file to a share target
        while (shadowOf(comments).getNextStartedActivity() != null) continue; // the screens started before
        choose(longPress(body, image), R.id.action_image_share);
        // The share waits for the image to load, so the test polls with peek, which leaves the
        // intent in place for the next line to take.
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(comments).getNextStartedActivity();
        // The assertion message prints the toasts, which tell why the share started nothing.
        assertTrue(ForumStandIn.toasts().toString(), chooser != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        android.net.Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(stream), String.valueOf(stream).endsWith("kep3.png"));
    }

    @Test
    public void aWebLinksPopupShowsTheAddressAndOpensATweetInThreadReader() throws Exception {
        pro("GPA.0000-43");
        ActivityComments comments = open("https://garrilia.hu/tema/linkek_tema/friss.html");
        TextView body = body(comments, "tweet");
        laidOut(comments);
        int tweet = body.getText().toString().indexOf("tweet") + 2;
        choose(longPress(body, tweet), R.id.action_threadreader);
        Intent reader = shadowOf(comments).getNextStartedActivity();
        // The number after the status link's last slash becomes the thread address.
        assertEquals("https://threadreaderapp.com/thread/1234567890", reader.getDataString());
        // the popup holds the pages still while open; closed, swiping follows the setting again
        assertTrue(comments.viewPager.isUserInputEnabled());
        // Turning the touch-swipe setting off and calling onResume makes the screen reapply it, so
        // after the popup closes swiping must stay off instead of coming back on.
        comments.getSharedPreferences("hu.norrevo.hos_preferences_appearance", Context.MODE_PRIVATE).edit().putBoolean("preferences_appearance_swipe_with_touch", false).commit();
        comments.onResume();
        android.widget.PopupMenu shownPopup = longPress(body, tweet);
        // While the popup is open, both page swiping and the list's layout are held.
        assertTrue(!comments.viewPager.isUserInputEnabled() && comments.currentFragment().recyclerView.isLayoutSuppressed());
        shownPopup.dismiss();
        // After dismissal the layout suppression is lifted while swiping stays off, as the setting
        // now says.
        assertTrue(!comments.viewPager.isUserInputEnabled() && !comments.currentFragment().recyclerView.isLayoutSuppressed());
        // the address dialog shows the link; its copy button puts it on the clipboard, its other button opens it
        choose(longPress(body, tweet), R.id.action_show_url);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), TWEET));
        AppStartTest.save(comments, "comments-show-url");
        // The positive button copies the address instead of opening it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TWEET, clip(comments));
        choose(longPress(body, tweet), R.id.action_show_url);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button opens the link; the started intent may be the view intent itself or
        // a chooser around it, and either way its address must be the tweet's.
        Intent browser = shadowOf(comments).getNextStartedActivity();
        assertEquals(TWEET, browser.getDataString() != null ? browser.getDataString() : ((Intent) browser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void withoutProEveryLinkPopupsEntriesAreLocked() throws Exception {
        // With no purchase made in this test, each popup is still built, but its entries come
        // disabled, one checked for each kind of link.
        ActivityComments comments = open("https://garrilia.hu/tema/linkek_tema/friss.html");
        TextView body = body(comments, "levél");
        laidOut(comments);
        String shown = body.getText().toString();
        assertTrue(!longPress(body, shown.indexOf("levél") + 2).getMenu().findItem(R.id.action_send_email).isEnabled());
        assertTrue(!longPress(body, shown.indexOf("telefon") + 2).getMenu().findItem(R.id.action_call).isEnabled());
        assertTrue(!longPress(body, shown.lastIndexOf('\uFFFC')).getMenu().findItem(R.id.action_image_display).isEnabled());
        assertTrue(!longPress(body, shown.indexOf("tweet") + 2).getMenu().findItem(R.id.action_show_url).isEnabled());
    }

    @Test
    public void offlineTheNetworkEntriesSayThereIsNoConnectionAndATwitterLinkWithoutAStatusIsNoThread() throws Exception {
        pro("GPA.0000-44");
        ActivityComments comments = open("https://garrilia.hu/tema/linkek_tema/friss.html");
        TextView body = body(comments, "levél");
        laidOut(comments);
        String shown = body.getText().toString();
        // the ThreadReader entry is offered for any twitter.com link, but only a status is a thread
        while (shadowOf(comments).getNextStartedActivity() != null) continue; // the screens started before
        // The profile link gets the thread entry too, but having no status it starts nothing and
        // only toasts the address error.
        choose(longPress(body, shown.indexOf("profil") + 2), R.id.action_threadreader);
        assertEquals(null, shadowOf(comments).getNextStartedActivity());
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(comments.getString(R.string.error_url)));
        android.net.ConnectivityManager manager = comments.getSystemService(android.net.ConnectivityManager.class);
        // A capabilities object with nothing set replaces the active network's, so the network
        // exists but offers no connection.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        choose(longPress(body, shown.lastIndexOf('\uFFFC')), R.id.action_image_display);
        // Displaying the image needs the connection, so it starts no activity and toasts instead.
        assertEquals(null, shadowOf(comments).getNextStartedActivity());
        assertTrue(ForumStandIn.toasts().toString(), ForumStandIn.toasts().contains(comments.getString(R.string.no_internet_connection)));
        // copying the image's address needs no connection
        choose(longPress(body, shown.lastIndexOf('\uFFFC')), R.id.action_image_url_copy);
        assertEquals("https://garrilia.hu/kepek/kep3.png", clip(comments));
        // The toast count so far marks the index where the refresh's toast has to land.
        int toasts = ForumStandIn.toasts().size();
        // Refresh still reports the item as handled, yet it only toasts instead of reloading.
        assertTrue(select(comments, R.id.menu_topic_options_refresh));
        assertEquals(comments.getString(R.string.no_internet_connection), ForumStandIn.toasts().get(toasts));
    }
}
