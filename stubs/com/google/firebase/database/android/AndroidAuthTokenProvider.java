// Stand-in for com.google.firebase.database.android.AndroidAuthTokenProvider (Firebase Realtime
// Database, not served here): holds Auth once its deferred provider delivers it.
package com.google.firebase.database.android;

import com.google.firebase.auth.internal.InternalAuthProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class AndroidAuthTokenProvider {
    /** Auth, null until it is available. */
    public final AtomicReference<InternalAuthProvider> 㰧 = new AtomicReference<>(null);
}
