// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy (Firebase
// Crashlytics, not served here): holds the native component once its deferred provider delivers it.
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    /** Answers for sessions while no native component is there: no files. */
    public static final NativeSessionFileProvider ㅞ = new NativeSessionFileProvider() {
    };

    /** The native component, null until it is available. */
    public final AtomicReference<CrashlyticsNativeComponent> 㰧 = new AtomicReference<>(null);
}
