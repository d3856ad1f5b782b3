/*
 * Drives the support screen under Robolectric against the ForumStandIn server, which the class
 * hooks start once before all tests and stop after them. Each test opens ActivitySupport through
 * open or openRunning, both of which return only once the progress bar is GONE. It then acts
 * through a button, the AppBootstrap billing service or the rewarded-ad flow. It checks the
 * screen, the reward_time preference, the home banner or the widget. handPaidPurchase is how the
 * paid test gets a purchase in without any store dialog.
 */
package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.ads.rewarded.RewardedAd;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.startup.AppBootstrap;
import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.utils.DeviceUtils;
import hu.norrevo.hos.utils.worker.JobSaveReward;

/** The support screen as the app opens it: the products with their prices from the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySupportTest {
    /**
     * Starts the server before any activity is built, because the screens here load through it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    /**
     * Paired with startServer, so the server lasts for every test in the class and no longer.
     */
    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    /** Play's answer to a paid purchase of the product, built here and handed through the billing stand-in to the listener the app registered. */
    public static void handPaidPurchase(String sku) {
        // Feeds a single PurchaseInfo straight into processPurchases; the token is built from the
        // sku, so "ph_sub_monthly" gives "token-ph_sub_monthly", and the purchase time is the
        // current clock.
        AppBootstrap.instance.getBillingService().processPurchases(Collections.singletonList(new DataWrappers.PurchaseInfo(
                sku, "GPA.3301-0001", "token-" + sku, System.currentTimeMillis(), true)));
        // Drains pending main-looper work so anything the purchase listener posted, such as the
        // thank-you dialog, has run before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the activity through create, start and resume with the caller's intent, so the screen
     * can be opened the way the banner or the widget would open it.
     */
    static ActivitySupport open(Intent intent) throws InterruptedException {
        ActivitySupport support = Robolectric.buildActivity(ActivitySupport.class, intent).setup().get();
        // The progress bar turning GONE marks the end of loading, so callers read prices and
        // buttons only after that.
        ForumStandIn.await(() -> support.binding.progressBar.getVisibility() == View.GONE);
        return support;
    }

    /** The support screen as the expiry check lets it run (resetIsFinishing after create), so a loaded ad is shown. */
    static ActivitySupport openRunning() throws InterruptedException {
        // Unlike open, builds the screen through ForumStandIn.running with a plain intent; the
        // reward tests use this path.
        ActivitySupport support = ForumStandIn.running(ActivitySupport.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySupport.class));
        ForumStandIn.await(() -> support.binding.progressBar.getVisibility() == View.GONE);
        return support;
    }

    @Test
    public void theAppsEntriesOpenItWithThePricesAndBuyingStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the ad banner of the home screen (BaseActivity.openSupport)
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The banner click must start ActivitySupport; its intent is kept and reused below to open
        // the screen as the banner would.
        home.adViewContainer.performClick();
        Intent fromBanner = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySupport.class.getName(), fromBanner.getComponent().getClassName());
        // the widget's warning (no Pro)
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates a WidgetProvider instance with the widget layout and inflates its view, so the
        // warning can be tapped like on a home screen.
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget));
        widget.findViewById(R.id.tvWarn).performClick();
        // The widget's launch is read from the application's shadow rather than from the home
        // activity.
        Intent fromWidget = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySupport.class.getName(), fromWidget.getComponent().getClassName());

        ActivitySupport support = open(fromBanner);
        AppStartTest.save(support, "support");
        Button monthly = support.findViewById(R.id.btn_support_monthly);
        Button yearly = support.findViewById(R.id.btn_support_yearly);
        // the monthly one starts with a free week: its paid price with the asterisk, and the offer's note
        assertEquals("490Ft*", monthly.getText().toString());
        assertEquals("4 990Ft", yearly.getText().toString());
        assertEquals(View.VISIBLE, support.binding.purchaseContainer.getVisibility());
        assertEquals(View.GONE, support.binding.offlineView.getVisibility());

        // Captures the latest dialog before the click; the same reference afterwards proves no new
        // dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        monthly.performClick();
        ShadowLooper.idleMainLooper();
        // no thank-you dialog
        assertSame(before, ShadowDialog.getLatestDialog());
        // Together these checks require that an unpaid purchase leaves the subscription, Pro,
        // unlock and privileged flags off, the button enabled and the title without the Pro
        // suffix.
        assertFalse(AppBootstrap.isSubscribed());
        assertFalse(PHApplication.isPro() || PHApplication.isUnlocked() || PHApplication.isPrivileged());
        assertTrue(monthly.isEnabled());
        assertFalse(support.getAppTitle().endsWith(" Pro"));
        // Opening from the widget's intent must give the same usable screen, with yearly buying
        // still enabled.
        assertTrue(open(fromWidget).findViewById(R.id.btn_support_yearly).isEnabled());
    }

    @Test
    public void aPaidPurchaseOpensProAndThanks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySupport support = open(new Intent(app, ActivitySupport.class));
        Button monthly = support.findViewById(R.id.btn_support_monthly);
        // Uses the monthly product id, the one whose button is expected to be disabled afterwards.
        handPaidPurchase("ph_sub_monthly");
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        // Searches the dialog's own decor view for the thanks string, so another dialog that
        // became latest would fail the check.
        assertTrue(ForumStandIn.shows(thanks.getWindow().getDecorView(), support.getString(R.string.purchase_thanks)));
        AppStartTest.save(support, "support-paid");

        // One paid monthly purchase must raise every privilege flag at once, the badge included.
        assertTrue(AppBootstrap.isSubscribed());
        assertTrue(PHApplication.isPro() && PHApplication.isPremium() && PHApplication.isUnlocked()
                && PHApplication.shouldShowBadge() && PHApplication.isPrivileged());
        // the owned subscription can't be bought again; the title says Pro
        assertFalse(monthly.isEnabled());
        assertEquals(support.getString(R.string.app_name) + " Pro", support.binding.toolbar.getTitle().toString());
        // the widget (a Pro feature) opens: no warning
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A fresh widget is built after the purchase, so its warning visibility follows the new
        // Pro state.
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget));
        assertEquals(View.GONE, widget.findViewById(R.id.tvWarn).getVisibility());
    }

    @Test
    public void aRewardedAdGivesTheAdFreePeriodAndTheBannerHides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device keeps network time (the phones' default), so the reward counts from its clock
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Before the reward the home banner container is VISIBLE; the same check at the end
        // expects GONE.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(ActivityHome.class).setup().get().adViewContainer.getVisibility());

        ActivitySupport support = openRunning();
        // Taken before the click so the stored end can be bounded: with now at 1000 and
        // rewardInterval at 500, end must be at least 1500 and at most the clock after the reward
        // plus 500.
        long now = System.currentTimeMillis();
        // the ads stand-in's plain ad is shown once loaded, grants its reward and closes
        support.binding.rewardButton.performClick();
        ShadowLooper.idleMainLooper();
        // The default -1 is returned when no reward_time was written.
        long end = app.getSharedPreferences("hu.norrevo.hos_preferences_default", 0).getLong("reward_time", -1);
        assertTrue(end >= now + JobSaveReward.rewardInterval && end <= System.currentTimeMillis() + JobSaveReward.rewardInterval);
        // The button is enabled again after the ad closes, so another request is possible.
        assertTrue(support.binding.rewardButton.isEnabled());
        assertTrue(support.binding.rewardTime.getText().toString().startsWith("Reklámmentes eddig: "));
        AppStartTest.save(support, "support-reward");
        // A new home activity is built after the reward, so its banner container reflects the
        // stored reward time.
        assertEquals(View.GONE, Robolectric.buildActivity(ActivityHome.class).setup().get().adViewContainer.getVisibility());
    }

    @Test
    public void noAdToShowEndsTheRequestWithoutAPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySupport support = open(new Intent(app, ActivitySupport.class));
        // the ads stand-in has no inventory: the load answers no fill
        RewardedAd.setNoFillForTests(true);
        try {
            support.binding.rewardButton.performClick();
            // The button becoming enabled again marks the end of the failed request.
            ForumStandIn.await(() -> support.binding.rewardButton.isEnabled());
        } finally {
            RewardedAd.setNoFillForTests(false);
        }
        assertEquals(View.GONE, support.binding.progressBar.getVisibility());
        // -1 means no reward_time was written, so no period was granted.
        assertEquals(-1, app.getSharedPreferences("hu.norrevo.hos_preferences_default", 0).getLong("reward_time", -1));
    }

    @Test
    public void withoutNetworkTimeTheRewardWaitsForTheTrueTimeJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns network time off, the opposite of the rewarded-ad test.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        WorkManagerImpl work = DeviceUtils.getWorkManager(app);
        // Counts the jobs tagged with JobSaveReward's class name before the click; afterwards
        // there must be exactly one more, so jobs queued earlier don't disturb the check.
        int queued = work.getWorkInfosByTag(JobSaveReward.class.getName()).get(10, TimeUnit.SECONDS).size();
        openRunning().binding.rewardButton.performClick();
        ShadowLooper.idleMainLooper();
        // the device clock doesn't count: JobSaveReward is queued behind the network-time job, nothing stored yet
        assertEquals(-1, app.getSharedPreferences("hu.norrevo.hos_preferences_default", 0).getLong("reward_time", -1));
        assertEquals(queued + 1, work.getWorkInfosByTag(JobSaveReward.class.getName()).get(10, TimeUnit.SECONDS).size());
    }

    @Test
    public void aLostBillingConnectionShowsTheOfflineNote() throws Exception {
        ActivitySupport support = open(new Intent(RuntimeEnvironment.getApplication(), ActivitySupport.class));
        // the store's answer that the billing client lost its connection (SERVICE_DISCONNECTED)
        AppBootstrap.instance.onConnected(false, -1);
        // Drains queued main-looper work before the offline view is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, support.binding.offlineView.getVisibility());
    }
}
