/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics), which
 * no registry here serves. No report is ever sent: custom keys and the breadcrumb log are kept in
 * memory (the log bounded like the library's 64 KB log) and mirrored to the device log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final ArrayDeque<String> logLines = new ArrayDeque<>();
    private int logChars;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void log(String message) {
        String line = String.valueOf(message);
        logLines.addLast(line);
        logChars += line.length();
        while (logChars > MAX_LOG_CHARS && logLines.size() > 1) {
            logChars -= logLines.removeFirst().length();
        }
        Log.d(TAG, line);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        // Only written to the device log; the library saves it for a report.
        Log.w(TAG, "Non-fatal exception recorded", throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        // No limit here; the library keeps at most 64 keys.
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, Long.toString(value));
    }

    public synchronized void setUserId(String identifier) {
        // Kept among the custom keys; the library keeps it apart.
        customKeys.put("com.crashlytics.user-id", identifier);
    }

    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }
}
