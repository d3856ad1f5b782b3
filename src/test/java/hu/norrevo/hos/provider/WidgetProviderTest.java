package hu.norrevo.hos.provider;

import static hu.norrevo.hos.ForumStandIn.await;
import static hu.norrevo.hos.ForumStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.limurse.iap.DataWrappers;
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
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.startup.AppBootstrap;
import hu.norrevo.hos.ForumStandIn;
import forumserver.ForumState;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.service.MyWidgetRemoteViewsServiceCommented;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityCommentsTest;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;

/**
 * The home-screen widget under Robolectric's app-widget host: the Pro gate, the counts and lists from the forum
 * stand-in, its buttons through PHReceiver, and the per-widget settings of WidgetConfigureActivity.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = WidgetProviderTest.PartialUpdates.class)
public class WidgetProviderTest {
    /** The launcher's partial update, which Robolectric leaves out: the new actions go onto the widget's current views. */
    @org.robolectric.annotation.Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        @org.robolectric.annotation.Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, android.widget.RemoteViews views) {
            // Reapplies the partial RemoteViews onto the view Robolectric holds for the widget, so
            // only what they carry changes and the rest of the widget stays as drawn.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    /**
     * The server, and the system property pointing the app at it, are set up once for every test
     * in the class and removed after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Play's answer to a paid purchase of the monthly support, handed through the billing stand-in to the app's listener. */
    public static void pro() {
        // Feeds one purchase with the monthly product id and the current time straight into the
        // billing service's purchase processing.
        AppBootstrap.instance.getBillingService().processPurchases(Collections.singletonList(new DataWrappers.PurchaseInfo(
                "ph_sub_monthly", "GPA.3301-0001", "token-monthly", System.currentTimeMillis(), true)));
    }

    /** The device's network: Wi-Fi (unmetered) or mobile data (metered), connected and validated. */
    public static void network(boolean wifi) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Sets both the older NetworkInfo and the active network's NetworkCapabilities, so code
        // that checks either one sees the same connected state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only Wi-Fi gets NOT_METERED; without it the mobile network counts as metered.
        if (wifi) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** WorkManager's own test instance (in-memory database) with its default background threads. */
    public static void testWorkManager() {
        Configuration config = new Configuration.Builder().build();
        // setDelegate replaces WorkManager's shared instance, so app code calling getInstance gets
        // this test instance, which runs on the configuration's task executor.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    /** Logs in through the init graph's login step, as FragmentLoginEntryTest does. */
    public static void logIn() throws Exception {
        // login leaves the screen on the finish step; tapping its done button and idling lets the
        // step's work run.
        ForumStandIn.login().findViewById(R.id.button_login_finish_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** New since the user last looked: a comment in a commented topic and a private message. */
    public static void newOnTheSite(ForumState state) {
        // The topic is first marked as seen up to its current comment count, and only then is a
        // comment added, so exactly one comment is new; the conversation gets one new message as
        // well.
        ForumState.Topic ryzen = state.topics.get("ryzen_7800x3d");
        state.users.get("tesztelek").seen.put(ryzen.slug, ryzen.comments.size());
        state.addComment(ryzen.comments, "moderator", "Az X3D-hez elég a gyári hűtő is?", null, false);
        state.addComment(state.conversations.get("P1").messages, "moderator", "Még egy kérdés a témáról.", null, false);
    }

    /** A PNG of the widget's views at a home-screen cell size, under target/screens. */
    static void save(View widget, String name) throws Exception {
        // Measures and lays out at exactly 800 by 500 pixels, so the view fills the bitmap of the
        // same size.
        widget.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 800, 500);
        Bitmap bitmap = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static TextView text(View widget, int id) {
        return widget.findViewById(id);
    }

    @Test
    public void withoutProTheWidgetShowsTheWarning() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // This test never calls pro(), so the widget is drawn without Pro and the warning stays
        // visible.
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tvWarn).getVisibility());
    }

    @Test
    public void refreshBringsTheStandInsCountsAndTheButtonsSwitchAndOpen() throws Exception {
        // Pro, an unmetered network, the test WorkManager, the login and the new site data are all
        // in place before the widget is created, so its first draw already hides the warning, as
        // the tvWarn check below confirms.
        pro();
        network(true);
        testWorkManager();
        logIn();
        newOnTheSite(ForumStandIn.state());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        View widget = widgets.getViewFor(id);
        assertEquals(View.GONE, widget.findViewById(R.id.tvWarn).getVisibility());

        // the refresh label: PHReceiver runs the topic check, whose update broadcast redraws the widget
        text(widget, R.id.tvRefresh).performClick();
        // Waits up to ten seconds for the last count to read 1, the sign that the refresh's redraw
        // arrived; the lambda fetches the view each time because every update replaces it.
        await(() -> "1".equals(text(widgets.getViewFor(id), R.id.tvWidgetNum2).getText().toString()));
        widget = widgets.getViewFor(id);
        // The counts follow newOnTheSite: two of them read 1 and the middle one reads 0.
        assertEquals("1", text(widget, R.id.tvWidgetNum0).getText().toString());
        assertEquals("0", text(widget, R.id.tvWidgetNum1).getText().toString());
        assertEquals("1", text(widget, R.id.tvWidgetNum2).getText().toString());
        // drawn in the theme's primary text colour, opaque
        assertEquals(0xFF, Color.alpha(text(widget, R.id.tvWidget0).getCurrentTextColor()));
        save(widget, "widget");

        // the commented title switches its list off (and on again)
        assertEquals(View.VISIBLE, widget.findViewById(R.id.listWidget0).getVisibility());
        // The click goes through the widget's pending intent; idling the looper lets the receiver
        // run and the update redraw the widget.
        text(widget, R.id.tvWidget0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.listWidget0).getVisibility());

        // the list rows as the service's factory gives them, and a row opens its topic
        Intent adapter = new Intent(app(), MyWidgetRemoteViewsServiceCommented.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("TYPE", TopicType.COMMENTED.ordinal());
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(MyWidgetRemoteViewsServiceCommented.class)
                .create().get().onGetViewFactory(adapter);
        // onCreate and then onDataSetChanged, the order an adapter host uses, so the factory has
        // loaded its rows before getCount is asked.
        rows.onCreate();
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        // getViewAt returns RemoteViews; apply inflates them into a real view under a throwaway
        // parent so its text can be searched.
        View row = rows.getViewAt(0).apply(app(), new FrameLayout(app()));
        assertTrue(shows(row, "Ryzen 7 7800X3D"));
        assertEquals(0xFF, Color.alpha(ActivityCommentsTest.find(row, "Ryzen 7 7800X3D").getCurrentTextColor()));
        Topic topic = (Topic) UserTopicsProvider.store.getTopics(TopicType.COMMENTED).get(1);
        Intent fillIn = new Intent().putExtra("topic", topic).putExtra("cat", TopicType.COMMENTED);
        // Sends the list item's template pending intent with the fill-in extras a row click would
        // add, then reads the started activity from the shadow application.
        WidgetProvider.createListItemIntent(id, 0, app()).send(app(), 0, fillIn);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theConfigureScreenStoresItsChoicesPerWidget() {
        pro();
        // Makes the overlay permission read as granted while the configure screen runs.
        ShadowSettings.setCanDrawOverlays(true);
        app().getSharedPreferences("hu.norrevo.hos_preferences_default", Context.MODE_PRIVATE).edit()
                .putBoolean("widget_warn", true).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        // A second widget that is never configured, to show the choices stay with the first id.
        int other = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        WidgetConfigureActivity activity = configure(widgets, id);
        ((android.widget.CheckBox) activity.findViewById(R.id.cbVisibilityFavorites)).setChecked(false);
        ((android.widget.CheckBox) activity.findViewById(R.id.cbVisibilityCommentedList)).setChecked(false);
        ((android.widget.CheckBox) activity.findViewById(R.id.cbVisibilitySettings)).setChecked(false);
        // Saving stores the choices under this widget's id; the idle lets the update that follows
        // apply them.
        activity.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, WidgetConfigureActivity.isTypeEnabled(app(), id, TopicType.FAVOURITE));
        assertEquals(true, WidgetConfigureActivity.isTypeEnabled(app(), other, TopicType.FAVOURITE));
        // the next update applies them
        View widget = widgets.getViewFor(id);
        // The three unchecked boxes show up as three hidden views on this widget, while the other
        // widget keeps its settings icon.
        assertEquals(View.GONE, widget.findViewById(R.id.tvWidget1).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.ivSettings).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.listWidget0).getVisibility());
        assertEquals(View.VISIBLE, widgets.getViewFor(other).findViewById(R.id.ivSettings).getVisibility());
        // and the screen opens with them again
        assertEquals(false, ((android.widget.CheckBox) configure(widgets, id).findViewById(R.id.cbVisibilityCommentedList)).isChecked());
    }

    /** WidgetConfigureActivity for the widget, as the launcher starts it. */
    static WidgetConfigureActivity configure(ShadowAppWidgetManager widgets, int id) {
        // Gives the shadow manager provider info for the id, naming WidgetProvider, before the
        // screen is started for it.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), WidgetProvider.class);
        widgets.putWidgetInfo(id, info);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup runs create, start, postCreate, resume and visible, so the screen's views exist
        // when it is returned.
        return Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
    }

    @Test
    public void theColourButtonsOpenThePicker() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        WidgetConfigureActivity activity = configure(widgets, widgets.createWidget(WidgetProvider.class, R.layout.widget));
        // Each button in turn: its click must show a dialog holding the colour picker view, and
        // dismissing it keeps the next click's dialog the latest one.
        for (int button : new int[]{R.id.btnBgColor, R.id.btnTextColor}) {
            activity.findViewById(button).performClick();
            android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(picker != null && picker.isShowing() && picker.findViewById(R.id.colorPicker) != null);
            picker.dismiss();
        }
    }

    @Test
    public void theFlipperWidgetsArrowsTurnItsPages() {
        pro();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(WidgetProvider2.class, R.layout.widget_flipper);
        // the flipper layout, as the configure screen stores it for a WidgetProvider2 widget
        WidgetConfigureActivity.getPrefs(app(), id).edit().putInt("wid", 1).commit();
        // Called directly because the preference was written after the widget was created, so no
        // update has read it yet.
        WidgetProvider.updateWidget(app(), AppWidgetManager.getInstance(app()), id);
        // (Robolectric hands the arrow's broadcast to both providers, so one tap may turn two pages here)
        widgets.getViewFor(id).findViewById(R.id.ivNext).performClick();
        ShadowLooper.idleMainLooper();
        // Checked as not 0 rather than as 1, since the one tap may have moved two pages.
        assertNotEquals(0, ((ViewFlipper) widgets.getViewFor(id).findViewById(R.id.viewFlipper)).getDisplayedChild());
        widgets.getViewFor(id).findViewById(R.id.ivPrevious).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewFlipper) widgets.getViewFor(id).findViewById(R.id.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void eachFlipperWidgetsArrowTurnsItsOwnPages() {
        pro();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int first = widgets.createWidget(WidgetProvider2.class, R.layout.widget_flipper);
        int second = widgets.createWidget(WidgetProvider2.class, R.layout.widget_flipper);
        // Both widgets get the flipper layout and a first draw before any arrow is clicked.
        for (int id : new int[]{first, second}) {
            WidgetConfigureActivity.getPrefs(app(), id).edit().putInt("wid", 1).commit();
            WidgetProvider.updateWidget(app(), AppWidgetManager.getInstance(app()), id);
        }
        widgets.getViewFor(first).findViewById(R.id.ivNext).performClick();
        ShadowLooper.idleMainLooper();
        assertNotEquals(0, ((ViewFlipper) widgets.getViewFor(first).findViewById(R.id.viewFlipper)).getDisplayedChild());
        // The second widget's flipper is still on page 0, so one widget's arrow leaves the other's
        // pages alone.
        assertEquals(0, ((ViewFlipper) widgets.getViewFor(second).findViewById(R.id.viewFlipper)).getDisplayedChild());
    }

    @Test
    public void theListsTheWidgetShowsAreReadBackWhenTheAppStartsAgain() throws Exception {
        pro();
        network(true);
        testWorkManager();
        logIn();
        // the widget's refresh: the check saves the user's lists
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget);
        text(widgets.getViewFor(id), R.id.tvRefresh).performClick();
        // Waits until the message list is filled, the sign that the refresh's check has saved the
        // lists.
        await(() -> !UserTopicsProvider.store.getTopics(TopicType.MESSAGE).isEmpty());
        // a new process: UserTopicsProvider's start-up read of the saved lists, in a class loader of its own
        java.util.List<String> names = java.util.Arrays.asList(UserTopicsProvider.class.getName(),
                hu.norrevo.hos.data.api.user.UserTopicsStore.class.getName(), "hu.norrevo.hos.data.api.user.UserTopics$UserTopicData");
        // A child class loader that defines the three named classes again from their class files
        // instead of asking the parent, so their static state, the store included, starts fresh as
        // in a new process; every other class still comes from the parent, so TopicType and Topic
        // stay shared and the casts below work.
        ClassLoader fresh = new ClassLoader(UserTopicsProvider.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!names.contains(name)) return super.loadClass(name, resolve);
                // Returns a copy already defined here, because calling defineClass a second time
                // for the same name would throw a LinkageError.
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                // Reads the class bytes as a resource through the parent, turning the dotted name
                // into a path, e.g. a.b.C becomes a/b/C.class.
                try (java.io.InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
        };
        // Reading the static store field initialises the freshly defined provider class, which
        // runs its start-up read of the saved lists.
        Object store = fresh.loadClass(UserTopicsProvider.class.getName()).getField("store").get(null);
        for (TopicType type : new TopicType[]{TopicType.COMMENTED, TopicType.MESSAGE}) {
            // Reflection is needed because the store's class in the fresh loader is a different
            // class from the one this test imports.
            java.util.List<?> saved = (java.util.List<?>) store.getClass().getMethod("getTopics", TopicType.class).invoke(store, type);
            // Size and first title must match the lists still held in memory under the original
            // loader.
            assertEquals(UserTopicsProvider.store.getTopics(type).size(), saved.size());
            assertEquals(((Topic) UserTopicsProvider.store.getTopics(type).get(0)).getTitleText(), ((Topic) saved.get(0)).getTitleText());
        }
    }

    @Test
    public void aCategoryWithoutATopicOpensTheAppAtThatSectionAndASwitchWithoutAWidgetIsDropped() {
        network(true);
        // Only a category and no topic is sent, so PHReceiver opens ActivityInit with that
        // category instead of a topic screen.
        app().sendBroadcast(new Intent("hu.norrevo.hos.action.ACTION_TOPIC_OPEN").setClass(app(), hu.norrevo.hos.receivers.PHReceiver.class)
                .putExtra("cat", TopicType.MESSAGE));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityInit.class.getName(), opened.getComponent().getClassName());
        assertEquals(TopicType.MESSAGE, opened.getSerializableExtra("cat"));

        // No widget id extra is sent; the preferences file named for id 0 stays empty, so the
        // switch is dropped rather than applied to a default id.
        app().sendBroadcast(new Intent("hu.norrevo.hos.action.ACTION_SWITCH_FAVORITE").setClass(app(), hu.norrevo.hos.receivers.PHReceiver.class));
        ShadowLooper.idleMainLooper();
        assertTrue(app().getSharedPreferences("WidgetConfig0", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
