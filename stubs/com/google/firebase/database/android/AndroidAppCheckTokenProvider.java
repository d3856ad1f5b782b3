// Stand-in for com.google.firebase.database.android.AndroidAppCheckTokenProvider (Firebase Realtime
// Database, not served here): holds App Check once its deferred provider delivers it.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class AndroidAppCheckTokenProvider {
    /** App Check, null until it is available. */
    public final AtomicReference<InteropAppCheckTokenProvider> 㰧 = new AtomicReference<>(null);
}
