/*
 * Stand-in for com.google.firebase.crashlytics.internal.model.CrashlyticsReport
 * (firebase-crashlytics), which no registry here serves: a crash report as the sender hands it to
 * the JSON transform. The stand-in Crashlytics builds none, so it declares no member.
 */
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
}
