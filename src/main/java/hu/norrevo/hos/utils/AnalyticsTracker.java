/*
 * Reports image-upload and login outcomes to Firebase Analytics and turns the stored theme index
 * into a short label. Each logging call builds a new Bundle holding a "success" value of 1 or 0
 * and logs it against PHApplication.instance as the context, so the application instance has to be
 * set before any event is logged.
 */
package hu.norrevo.hos.utils;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings.SettingsHelper;
import hu.norrevo.hos.data.api.ph.PHApplication;

public abstract class AnalyticsTracker {

    public static void logImageUploadEvent(boolean success) {
        Bundle bundle = new Bundle();
        // A boolean is sent as a long, so a failed upload is logged as success=0 and a successful
        // one as success=1.
        bundle.putLong("success", success ? 1 : 0);
        FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("image_upload", bundle);
    }

    public static void logLoginEvent(boolean success) {
        SharedPreferences prefs = SettingsHelper.appearancePrefs;

        Bundle bundle = new Bundle();
        // The login method parameter is always the fixed string "Default", whatever the outcome.
        bundle.putString("method", "Default");
        bundle.putLong("success", success ? 1 : 0);
        FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("login", bundle);
    }

    public static String getThemeName() {
        String name;
        // The indexes are not in label order: 1 gives dark and 2 gives black. Any value outside 0
        // to 7, such as -1 or 8, yields "unknown".
        switch (SettingsHelper.getThemeIndex()) {
            case 0:
                name = "light";
                break;
            case 2:
                name = "black";
                break;
            case 1:
                name = "dark";
                break;
            case 3:
                name = "prohardver";
                break;
            case 4:
                name = "garrilia";
                break;
            case 5:
                name = "itcafe";
                break;
            case 6:
                name = "gamepod";
                break;
            case 7:
                name = "logout";
                break;
            default:
                name = "unknown";
        }
        return name;
    }
}
