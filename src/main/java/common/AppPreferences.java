package common;

import android.content.SharedPreferences;

import com.bumptech.glide.u5e8_2;

/**
 * The appearance settings store (hu.norrevo.hos_preferences_appearance), opened once when first
 * used.
 */
public final class AppPreferences {
    public static final SharedPreferences preferences = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");

    private AppPreferences() {
    }
}
