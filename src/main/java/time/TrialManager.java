package time;

import com.bumptech.glide.u5e8_2;

import java.util.Date;

/**
 * The trial period of the ad-free/support features. Its end is kept in the default preferences
 * ("trial_expiry", milliseconds); the trial is active while that end lies ahead of true time.
 */
public final class TrialManager {
    public static final String KEY_EXPIRY = "trial_expiry";

    private TrialManager() {
    }

    public static Date getExpiry() {
        return new Date(u5e8_2.㡉("hu.norrevo.hos_preferences_default").getLong(KEY_EXPIRY, 0L));
    }

    public static boolean isActive() {
        return getExpiry().getTime() > u5e8_2.Ⅴ();
    }
}
