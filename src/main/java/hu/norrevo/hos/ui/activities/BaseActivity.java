/*
 * Serves as a base for activities that register two result launchers, one to start an activity for
 * a result and one to request a runtime permission. On creation it attaches two observers, with
 * this activity as their lifecycle owner: one on ActivityListeners.longClickListener wrapped in a
 * ValueObserver, and one on AppBootstrap.configMap. It also offers helpers to decide whether ads
 * are shown, to hook up the ad container's click listener, to open the support screen and to build
 * the title.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ironsource.aura.aircon.AirCon;
import com.ironsource.aura.aircon.source.FireBaseConfigSource;
import com.talrobex.misc.ValueObserver;
import com.talrobex.isolated.R;

import app.notify.MultiCallback;
import app.settings.Logger2;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import hu.norrevo.hos.data.api.ph.PHApplication;
import app.startup.AppBootstrap;

public abstract class BaseActivity extends ThemedActivity {

    public static final int MODE_DEFAULT = 0;
    public ViewGroup adViewContainer;
    /**
     * Both launchers are created as field initialisers because registerForActivityResult must be
     * called before the activity reaches the started state; registering later throws.
     */
    public final ActivityResultLauncher<Intent> pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new RewardedAdListener(this));
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new MultiCallback(this, 29));

    public static boolean shouldShowAds() {
        // Ads count as on when the remote ADV value is at most 47700, which includes the default
        // used when the key is absent; for example 50000 turns them off.
        final boolean advOn = AirCon.get().getConfigSourceRepository()
                .getSource(FireBaseConfigSource.class).getLong("ADV", 47700L) <= 47700L;
        // With ads on, the result is false when PHApplication.isNickListed() is true; with ads off
        // the result is false.
        return advOn ? !PHApplication.isNickListed() : advOn;
    }

    public final void setupAdView() {
        // Requires the layout set by the subclass to contain clAdView, otherwise findViewById
        // returns null and the next line throws.
        adViewContainer = findViewById(R.id.clAdView);
        adViewContainer.setOnClickListener(new WelcomeClickListener(this, 1));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logVerbose("onCreate: "
                + "saved="
                + (savedInstanceState != null), new Object[0]);
        // The default-mode observer is wrapped in a ValueObserver before observing the long-click
        // source, while the config map gets a mode-1 observer directly.
        final HomeStateObserver queryContinuation = new HomeStateObserver(this,
                MODE_DEFAULT);
        final ValueObserver selectionContinuation = new ValueObserver(
                queryContinuation);
        ActivityListeners.longClickListener.observe(this,
                selectionContinuation);
        AppBootstrap.configMap.observe(this, new HomeStateObserver(this, 1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Opens {@link ActivitySupport} with a fade transition.
     */
    public final void openSupport() {
        final Intent starter = new Intent(this, ActivitySupport.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a support activity already in the task instead
        // of stacking another copy on top.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(starter);
        // Must come right after startActivity to replace the default transition for this launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returns the app name, with " Pro" appended when subscribed.
     */
    public final String getAppTitle() {
        return getString(R.string.app_name)
                + (AppBootstrap.isSubscribed() ? " Pro" : "");
    }
}
