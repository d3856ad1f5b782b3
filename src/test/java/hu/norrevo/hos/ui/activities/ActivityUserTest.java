/*
 * Drives a user's profile screen and the private-message list in Robolectric against the forum
 * server that ForumStandIn starts once for the class and stops after it. Three tests launch
 * ActivityUser through its static start, take the intent it left on the application and build the
 * activity from that intent, so the launch path is exercised before the screen loads the
 * moderator's profile. The last test logs in, opens the home screen on the message section, then
 * bans a sender and lets them back through the row's buttons. It reads each outcome from the app's
 * toasts through lastToast.
 */
package hu.norrevo.hos.ui.activities;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

/** Profiles: a user's profile page from the stand-in shows the user's data; private message to the user; ban and unban. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityUserTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    @Test
    public void aProfileShowsTheUsersData() throws Exception {
        // Starting from the application context only records the intent in the application's
        // shadow; no screen exists until the activity is built from that intent.
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs the lifecycle through resume and makes the window visible, but the profile
        // arrives later, so the test waits on its text before asserting.
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        View root = user.getWindow().getDecorView();
        // The plain assert after the wait makes the test fail on the missing text even if await
        // returns without it.
        await(() -> shows(root, "Rendet tartok."));
        assertTrue(shows(root, "Rendet tartok."));
        // the registration, tapped to its date
        user.binding.registeredText.performClick();
        // The whole label is compared as one string, so a change to its prefix or to the time
        // format breaks this assertion.
        assertEquals("Regisztrált: 2024. 12. 12. 11:43", user.binding.registeredText.getText().toString());
    }

    @Test
    public void theIntroductionsLinksOpenTopicsInTheAppAndOthersInTheBrowser() throws Exception {
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        // Built in one expression from the next started intent, the same launch path as the test
        // above.
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> shows(user.getWindow().getDecorView(), "Rendet tartok."));
        // the topic opens in the app, the outside page in the browser
        String[][] links = {{"Debian tippek", "https://garrilia.hu/tema/debian_tippek/friss.html", user.getPackageName()},
                {"szabályzat", "https://example.org/szabalyzat.html", null}};
        // Each row holds the link text to tap, the address the opened intent must carry, and its
        // package: this app's own package for a topic, null for an outside page so the system
        // picks the browser.
        for (String[] link : links) {
            // tapLink clicks the span with that text in the introduction, and each tap starts one
            // activity, which the next line consumes, so the rows are checked in order.
            ActivityCommentsTest.tapLink(user.binding.aboutText, link[0]);
            Intent opened = shadowOf(user).getNextStartedActivity();
            assertEquals(link[1], opened.getDataString());
            assertEquals(link[2], opened.getPackage());
        }
    }

    @Test
    public void thePrivateMessageButtonOpensTheComposerToTheUser() throws Exception {
        ActivityUser.start(RuntimeEnvironment.getApplication(), "https://garrilia.hu/tag/moderator.html", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityUser user = Robolectric.buildActivity(ActivityUser.class, intent).setup().get();
        await(() -> user.binding.privateButton.getVisibility() == View.VISIBLE);
        AppStartTest.save(user, "user-profile");
        user.binding.privateButton.performClick();
        Intent composer = shadowOf(user).getNextStartedActivity();
        assertEquals(ActivityNewComment.class.getName(), composer.getComponent().getClassName());
        // The composer receives the address for a new private message to this user in the
        // EXTRA_URL string extra, not the profile address the screen was opened with.
        assertEquals("https://garrilia.hu/muvelet/privat/uj.php?usr=moderator", composer.getStringExtra("EXTRA_URL"));
    }

    /** The text of the app's latest toast (its own view: an icon, then the message). */
    private static String lastToast() {
        // Returns null when no toast has been shown, so the await conditions, which call equals on
        // a literal, stay false instead of throwing.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with no custom view is a plain text toast, whose text the shadow records
        // directly.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        ViewGroup layout = (ViewGroup) toast.getView();
        // The message is taken as the layout's last child, matching the icon-then-text order. If
        // that order changed, the cast or the text read here would be wrong.
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void aSenderIsBannedAndLetBackFromThePrivateMessages() throws Exception {
        // The message section needs a logged-in user, so the login runs before the home screen is
        // built on that section.
        ActivityHomeTest.login();
        ActivityHome home = ActivityHomeTest.home(ActivityHomeTest.section(TopicType.MESSAGE));
        View root = home.getWindow().getDecorView();
        // Rows are found by the sender's name, so the list has to show it before any row is looked
        // up.
        await(() -> shows(root, "moderator"));
        FragmentPrivateMessages messages = ActivityHomeTest.list(home);
        // a long press opens the row's buttons; the ban button bans the sender
        ActivityHomeTest.row(messages.recyclerView, "moderator").itemView.performLongClick();
        // The looper is idled so what the long press posted has run, and the row is looked up
        // again instead of reusing the earlier holder.
        ShadowLooper.idleMainLooper();
        ActivityHomeTest.row(messages.recyclerView, "moderator").itemView.findViewById(R.id.iv_message_ban).performClick();
        // The ban finishes asynchronously and reports through a toast, so the test waits for that
        // text.
        await(() -> "Felhasználó letiltva".equals(lastToast()));
        assertEquals("Felhasználó letiltva", lastToast());
        AppStartTest.save(home, "user-banned");
        // the row now offers the undo (UserActionClickListener), which lets the user back
        ShadowLooper.idleMainLooper();
        // After the ban the same row carries an undo button, which must be visible before it is
        // tapped.
        View undo = ActivityHomeTest.row(messages.recyclerView, "moderator").itemView.findViewById(R.id.iv_message_undo);
        assertEquals(View.VISIBLE, undo.getVisibility());
        undo.performClick();
        // The undo's toast text differs from the ban's, so the wait cannot pass on the earlier
        // toast.
        await(() -> "Felhasználó engedélyezve".equals(lastToast()));
        assertEquals("Felhasználó engedélyezve", lastToast());
    }
}
