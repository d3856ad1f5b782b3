// Stand-in for com.google.firebase.crashlytics.internal.common.Utils (Firebase Crashlytics, not served
// here): the executor that task continuations of Crashlytics run on.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    /** One daemon thread for task continuations. */
    public static final ExecutorService 㗒 = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "awaitEvenIfOnMainThread task continuation executor");
        thread.setDaemon(true);
        return thread;
    });

    private Utils() {
    }
}
