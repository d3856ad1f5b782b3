// Stand-in for com.google.firebase.crashlytics.CrashlyticsRegistrar (Firebase Crashlytics, not served
// here): the component registrar that builds the Crashlytics instance for the component container.
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;

public final class CrashlyticsRegistrar {
    /** Builds Crashlytics for the container (buildCrashlytics). */
    public static Object 㗒(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return FirebaseCrashlytics.getInstance();
    }
}
