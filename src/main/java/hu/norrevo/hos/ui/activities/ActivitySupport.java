package hu.norrevo.hos.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.u5e8_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.limurse.iap.BillingService;
import com.limurse.iap.DataWrappers;
import com.talrobex.isolated.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.startup.AppBootstrap;

/**
 * The support screen: the support subscriptions with their prices from Play billing, the buy
 * buttons (a product already owned is disabled), a thank-you once a purchase is paid, and a
 * rewarded ad that earns an ad-free period.
 */
public class ActivitySupport extends BaseActivity {
    public static final int INDEX = 0;
    public static final int DEFAULT_INDEX = 0;

    /** The views the support observers update. */
    public static final class Binding {
        public final MaterialToolbar toolbar;
        public final ProgressBar progressBar;
        public final View purchaseContainer;
        public final View offlineView;
        public final Button rewardButton;
        public final TextView rewardTime;

        Binding(ActivitySupport activity) {
            toolbar = activity.findViewById(R.id.toolbar_activity_support);
            progressBar = activity.findViewById(R.id.progress_activity_support);
            purchaseContainer = activity.findViewById(R.id.ll_support_offer);
            offlineView = activity.findViewById(R.id.tv_support_offline);
            rewardButton = activity.findViewById(R.id.btn_support_reward);
            rewardTime = activity.findViewById(R.id.tv_support_reward_time);
        }
    }

    public Binding binding;
    public BillingService billingService;
    public RewardedAd rewardedAd;
    private final Map<String, Button> buttons = new LinkedHashMap<>();
    private final AtomicBoolean purchaseShown = new AtomicBoolean(false);
    private RewardTimeListener rewardTimeListener;
    /** Shows a new ad-free end as soon as a reward stores it (the preferences hold listeners weakly). */
    private final SharedPreferences.OnSharedPreferenceChangeListener rewardTimeShown = (prefs, key) -> {
        if ("reward_time".equals(key)) {
            showRewardTime(prefs);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        binding = new Binding(this);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle(getAppTitle());

        buttons.put(AppBootstrap.SUBSCRIPTIONS.get(0), (Button) findViewById(R.id.btn_support_monthly));
        buttons.put(AppBootstrap.SUBSCRIPTIONS.get(1), (Button) findViewById(R.id.btn_support_yearly));
        for (Map.Entry<String, Button> entry : buttons.entrySet()) {
            entry.getValue().setTag(entry.getKey());
            entry.getValue().setOnClickListener(new WelcomeClickListener(this, 5));
        }
        binding.rewardButton.setOnClickListener(v -> loadRewardedAd());

        AppBootstrap session = AppBootstrap.instance;
        if (session == null) {
            // no billing session in this process: nothing can be bought here
            binding.offlineView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            return;
        }
        billingService = session.getBillingService();
        AppBootstrap.prices.observe(this, new SupportStateObserver(this, 0));
        AppBootstrap.owned.observe(this, new SupportStateObserver(this, 1));
        AppBootstrap.loaded.observe(this, new SupportStateObserver(this, 2));
        AppBootstrap.connected.observe(this, new IapStateObserver(this));
        // only purchases made from now on are thanked for, not one remembered from before
        final DataWrappers.PurchaseInfo before = AppBootstrap.purchased.getValue();
        final PurchaseObserver purchaseObserver = new PurchaseObserver(this, purchaseShown);
        AppBootstrap.purchased.observe(this, (Observer<DataWrappers.PurchaseInfo>) info -> {
            if (info != null && info != before) {
                purchaseObserver.onChanged(info);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_default");
        rewardTimeListener = new RewardTimeListener(this);
        prefs.registerOnSharedPreferenceChangeListener(rewardTimeListener);
        prefs.registerOnSharedPreferenceChangeListener(rewardTimeShown);
        showRewardTime(prefs);
    }

    @Override
    public void onPause() {
        super.onPause();
        u5e8_2.㡉("hu.norrevo.hos_preferences_default").unregisterOnSharedPreferenceChangeListener(rewardTimeListener);
        u5e8_2.㡉("hu.norrevo.hos_preferences_default").unregisterOnSharedPreferenceChangeListener(rewardTimeShown);
    }

    private void showRewardTime(SharedPreferences prefs) {
        long rewardEnd = prefs.getLong("reward_time", -1);
        if (rewardEnd > u5e8_2.Ⅴ()) {
            binding.rewardTime.setText(getString(R.string.support_reward_until,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(rewardEnd))));
        } else {
            binding.rewardTime.setText(null);
        }
    }

    /** Subscription buttons by product id. */
    public final Map<String, Button> getButtons() {
        return buttons;
    }

    public final Map<String, Button> getButtonsByKey() {
        return buttons;
    }

    /** Starts loading a rewarded ad; SupportAdLoadCallback shows it once loaded. */
    public final void loadRewardedAd() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.rewardButton.setEnabled(false);
        RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(),
                new SupportAdLoadCallback(this));
    }

    public final void showRewardedAd() {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            dismissLoadingState(this);
            return;
        }
        // an ad is shown once
        rewardedAd = null;
        ad.show(this, new RewardedAdListener(this));
    }

    /** The ad request or its showing ended without a reward: back to the idle state. */
    public static void dismissLoadingState(ActivitySupport activity) {
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.rewardButton.setEnabled(true);
    }

    /** The reward was earned: the ad flow is over. */
    public static void finishSuper(ActivitySupport activity) {
        dismissLoadingState(activity);
    }
}
