/*
 * Plain holder pairing a SharedPreferences instance with a map of extra values.
 */
package app.linkpreview;

import android.content.SharedPreferences;

import java.util.Map;

public final class SettingsHolder {
    public Map extras;
    public SharedPreferences prefs;
}
