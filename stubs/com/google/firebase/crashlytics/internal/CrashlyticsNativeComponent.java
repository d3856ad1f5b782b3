// Stand-in for com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent (Firebase Crashlytics
// NDK, not served here): the native crash reporter, when present.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
