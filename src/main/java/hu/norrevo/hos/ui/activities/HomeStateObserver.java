/*
 * Observes live data for a BaseActivity, with the reaction picked by the mode given at
 * construction. Mode 0 expects a String and shows an info toast naming it as the user's new rank.
 * Any other mode treats each emission as a signal to recompute ad visibility and apply it to the
 * activity's ad container. The static shouldShowAds check combines the subscription state, the ad
 * setting and a stored reward end time.
 */
package hu.norrevo.hos.ui.activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.talrobex.isolated.R;

import hu.norrevo.hos.utils.worker.JobSaveReward;

public final class HomeStateObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final BaseActivity activity;

    public HomeStateObserver(BaseActivity context, int id) {
        this.type = id;
        this.activity = context;
    }

    /** Whether the ad container shows: no subscription, ads switched on, and no ad-free period running. */
    public static boolean shouldShowAds() {
        boolean shouldShow = false;
        if (!app.startup.AppBootstrap.isSubscribed() &&
                BaseActivity.shouldShowAds()) {
            // A missing reward_time gives -1, which is at or before now, so ads show. Ads also
            // show when the end lies at least rewardInterval plus 28 days ahead. An end one hour
            // ahead hides them whenever rewardInterval plus 28 days exceeds one hour.
            long rewardEnd = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default").getLong("reward_time", -1);
            // 2419200000 ms = 28 days
            shouldShow = rewardEnd <= com.bumptech.glide.u5e8_2.Ⅴ()
                    || rewardEnd - com.bumptech.glide.u5e8_2.Ⅴ() >= JobSaveReward.rewardInterval + 2419200000L;
        }
        return shouldShow;
    }

    @Override
    public void onChanged(Object data) {
        switch (this.type) {
            case 0:
                // Mode 0 requires String data; any other payload fails this cast.
                String newName = (String) data;

                String text = "A rangod megváltozott, már " + newName + " vagy!";
                Typeface typeface = toast.ToastFactory.typeface;
                toast.ToastFactory.makeToast(
                        this.activity, text, androidx.work.impl.u36e9_2.䀍(this.activity, R.drawable.ic_info_outline_white_24dp),
                        androidx.core.content.ContextCompat.getColor(this.activity, R.color.infoColor),
                        androidx.core.content.ContextCompat.getColor(this.activity, R.color.defaultTextColor),
                        Toast.LENGTH_SHORT
                ).show();
                return;

            default:
                // Visibility is worked out again from stored state on each emission, not taken
                // from the payload.
                Boolean adsCanceledEvent = (Boolean) data;

                boolean shouldShow = shouldShowAds();
                // The update is skipped when the activity is no longer valid or has no ad
                // container.
                if (com.talrobex.misc.AppUtils.isActivityValid(this.activity)) {
                    if (this.activity.adViewContainer != null) {
                        this.activity.adViewContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                    }
                }
        }
    }
}
