package hu.norrevo.hos.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import trees.BaseTree;

/**
 * The remote log of the users listed in REMOTE_LOG_USERS: every log line goes to the Crashlytics
 * log, and errors with a throwable are recorded as non-fatal.
 */
public final class FirebaseLogger extends BaseTree {
    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log((tag != null ? tag + ": " : "") + message);
        if (t != null && priority >= Log.ERROR) {
            crashlytics.recordException(t);
        }
    }
}
