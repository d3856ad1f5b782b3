/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config), which no
 * registry here serves. There is no Firebase project behind this build, so a fetch reaches no
 * server: it completes successfully and brings no remote values. The active values are therefore
 * the ones set with setDefaultsAsync, exactly what the real library answers before its first
 * successful fetch; keys without a default read as the library's static defaults ("", 0, false).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    /** Runs the config tasks off the caller's thread, as the library's background executor does. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /** The cache of the activated values (activatedConfigsCache); activation writes it. */
    public final ConfigCacheClient ঽ = new ConfigCacheClient(Executors.newSingleThreadExecutor());
    /** The cache of the last fetched values; emptied once they are activated. */
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient(Executors.newSingleThreadExecutor());
    /** The executor activation's last step runs on. */
    public final Executor 㰧 = executor;

    private final Map<String, String> defaults = new HashMap<>();
    /** Values of the last fetch; stays empty, no server is reached. */
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchTimeMillis = -1L;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                Object value = entry.getValue();
                defaults.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
            }
        }
        return Tasks.forResult(null);
    }

    /** Completes without new values: no Remote Config server is reachable from this build. */
    public Task<Void> fetch() {
        synchronized (this) {
            lastFetchTimeMillis = System.currentTimeMillis();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    /** Makes the last fetched values active; true when that changed the active set. */
    public Task<Boolean> activate() {
        boolean changed;
        synchronized (this) {
            changed = !activated.equals(fetched);
            activated.clear();
            activated.putAll(fetched);
        }
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public synchronized long getLastFetchTimeMillis() {
        return lastFetchTimeMillis;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (activated.containsKey(key)) {
            return new FirebaseRemoteConfigValue(activated.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : activated.keySet()) {
            if (prefix == null || key.startsWith(prefix)) keys.add(key);
        }
        for (String key : defaults.keySet()) {
            if (prefix == null || key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : getKeysByPrefix("")) {
            all.put(key, getValue(key));
        }
        return all;
    }
}
