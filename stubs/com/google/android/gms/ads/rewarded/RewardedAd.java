// Stand-in for Google Mobile Ads: RewardedAd. No ad network is reachable here, so a load gives a
// plain ad that, shown, grants its reward and closes. A test that needs the other answer takes
// the inventory away (setNoFillForTests): a load then answers "no fill".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean noFill;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        final boolean unfilled;
        synchronized (RewardedAd.class) {
            unfilled = noFill;
        }
        // The SDK fetches an ad from its network; this stub makes no request and posts the answer
        // to the main thread at once.
        main.post(() -> {
            if (unfilled) {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            } else {
                loadCallback.onAdLoaded(new Loaded(adUnitId, RewardItem.DEFAULT_REWARD));
            }
        });
    }

    /** For tests only: whether loads answer no fill (no inventory). */
    public static synchronized void setNoFillForTests(boolean unfilled) {
        noFill = unfilled;
    }

    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Loaded extends RewardedAd {
        private final String adUnitId;
        private final RewardItem reward;
        private FullScreenContentCallback callback;
        private boolean shown;

        Loaded(String adUnitId, RewardItem reward) {
            this.adUnitId = adUnitId;
            this.reward = reward;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            FullScreenContentCallback cb = callback;
            if (shown) {
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            // Granted at once during show, with no full-screen activity; the SDK grants it only
            // after the user watches the ad.
            listener.onUserEarnedReward(reward);
            if (cb != null) {
                cb.onAdDismissedFullScreenContent();
            }
        }
    }
}
