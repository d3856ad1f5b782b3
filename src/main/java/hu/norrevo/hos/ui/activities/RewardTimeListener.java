/*
 * Listens for changes to the reward_time preference. When u5e8_2.ᶱ returns true, it shows an info
 * toast if the stored time minus the value from u5e8_2.Ⅴ exceeds JobSaveReward.rewardWindow.
 * Changes to other keys are ignored.
 */
package hu.norrevo.hos.ui.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.utils.worker.JobSaveReward;
import toast.ToastFactory;

public final class RewardTimeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final ActivitySupport activity;

  public RewardTimeListener(ActivitySupport activity) {
    this.activity = activity;
  }

  @Override
  public final void onSharedPreferenceChanged(
      SharedPreferences sharedPreferences, String key) {
    int defaultIndex = ActivitySupport.DEFAULT_INDEX;
    ActivitySupport mainActivity = activity;
    String property = "reward_time";
    if (property.equals(key)) {
      final long rewardTime = sharedPreferences.getLong(key, -1);
      if (com.bumptech.glide.u5e8_2.ᶱ()) {
        // Example: with a rewardWindow of 100, a stored 1500 against 1300 gives 200 and shows the
        // toast, while 1350 gives 50 and shows nothing; a removed key reads as -1.
        final long dur = rewardTime - com.bumptech.glide.u5e8_2.Ⅴ();
        if (dur > JobSaveReward.rewardWindow) {
          String message = AppUtils.sanitizeForToast(
              "El\u00e9rte a rekl\u00e1mmentes id\u0151szak maxim\u00e1lis hossz\u00e1t");
          Typeface typeface = ToastFactory.typeface;
          ToastFactory.makeToast(
                  mainActivity,
                  message,
                  androidx.work.impl.u36e9_2.䀍(mainActivity, R.drawable.ic_info_outline_white_24dp),
                  ContextCompat.getColor(mainActivity, R.color.infoColor),
                  ContextCompat.getColor(mainActivity, R.color.defaultTextColor),
                  0)
              .show();
        }
      }
    }
  }
}
