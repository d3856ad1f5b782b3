// Stand-in for com.google.firebase.firestore.util.Logger (Firebase Firestore, not served here): debug
// logging under a tag, the message formatted with the args.
package com.google.firebase.firestore.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String messageFormat, Object... args) {
        if (Log.isLoggable("Firestore", Log.DEBUG)) {
            Log.d("Firestore", tag + ": " + String.format(messageFormat, args));
        }
    }
}
