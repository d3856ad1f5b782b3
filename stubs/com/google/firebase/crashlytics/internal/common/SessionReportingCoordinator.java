// Stand-in for com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator (Firebase
// Crashlytics, not served here): sends the stored reports; the app's code only needs the type.
package com.google.firebase.crashlytics.internal.common;

public final class SessionReportingCoordinator {
}
