/*
 * Receives the rewarded-ad load result for ActivitySupport. On success it stores the ad, attaches
 * a RewardedAdCallback and shows it at once unless the activity is finishing. On failure it logs
 * the error and clears the loading state, so the screen does not stay busy.
 */
package hu.norrevo.hos.ui.activities;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class SupportAdLoadCallback extends RewardedAdLoadCallback {
    public final ActivitySupport activity;

    public SupportAdLoadCallback(ActivitySupport activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd obj) {
        RewardedAd ad = obj;
        // The ad is stored on the activity even when the activity is finishing and the ad is not
        // shown.
        this.activity.rewardedAd = ad;
        ad.setFullScreenContentCallback(new RewardedAdCallback(this));
        // A finishing activity keeps the ad but never shows it from here.
        if (!this.activity.isFinishing()) {
            this.activity.showRewardedAd();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        app.settings.Logger2.getInstance();
        String message = "onAdFailedToLoad " + loadAdError;
        Object[] args = new Object[0];
        app.settings.Logger2.log(message, args);
        ActivitySupport.dismissLoadingState(this.activity);
    }
}
