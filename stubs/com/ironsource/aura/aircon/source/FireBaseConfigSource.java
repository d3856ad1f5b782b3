/*
 * Remote values are trimmed before use; booleans accept true or false in any case and 1 or 0; a
 * string set is parsed as a JSON array when the value starts with a bracket, otherwise split on
 * commas with pieces trimmed, blanks dropped and first-seen order kept.
 */
package com.ironsource.aura.aircon.source;

// Stand-in for AirCon's Firebase source (com.ironsource.aura.aircon.source.FireBaseConfigSource, see
// com.ironsource.aura.aircon.AirCon): reads the values of a FirebaseRemoteConfig as strings and converts
// them; a local override stored in the "overrides" preferences wins; an empty or unparsable value gives
// the default.

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class FireBaseConfigSource implements ConfigSource {

    private final FirebaseRemoteConfig remoteConfig;
    private final SharedPreferences overridePrefs;

    public FireBaseConfigSource(Context context, FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        this.overridePrefs = context.getSharedPreferences("overrides", Context.MODE_PRIVATE);
    }

    private String value(String key) {
        String value = remoteConfig.getString(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    @Override
    public Integer getInteger(String key, Integer defaultValue) {
        if (overridePrefs.contains(key)) {
            return overridePrefs.getInt(key, 0);
        }
        String value = value(key);
        try {
            return value == null ? defaultValue : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        if (overridePrefs.contains(key)) {
            return overridePrefs.getLong(key, 0L);
        }
        String value = value(key);
        try {
            return value == null ? defaultValue : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        if (overridePrefs.contains(key)) {
            return overridePrefs.getBoolean(key, false);
        }
        String value = value(key);
        if (value == null) {
            return defaultValue;
        }
        if (value.equalsIgnoreCase("true") || value.equals("1")) {
            return true;
        }
        if (value.equalsIgnoreCase("false") || value.equals("0")) {
            return false;
        }
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (overridePrefs.contains(key)) {
            return overridePrefs.getString(key, defaultValue);
        }
        String value = value(key);
        return value == null ? defaultValue : value;
    }

    /** A JSON array of strings, or a comma-separated list. */
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (overridePrefs.contains(key)) {
            return overridePrefs.getStringSet(key, defaultValue);
        }
        String value = value(key);
        if (value == null) {
            return defaultValue;
        }
        Set<String> set = new LinkedHashSet<>();
        if (value.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    set.add(array.getString(i));
                }
            } catch (JSONException e) {
                return defaultValue;
            }
        } else {
            for (String part : value.split(",")) {
                if (!part.trim().isEmpty()) {
                    set.add(part.trim());
                }
            }
        }
        return set;
    }
}
