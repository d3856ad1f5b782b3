/*
 * Stand-in for com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
 * (firebase-crashlytics), which no registry here serves: only the JSON transform it sends reports
 * through (ㅞ).
 */
package com.google.firebase.crashlytics.internal.send;

import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

public final class DataTransportCrashlyticsReportSender {
    public static final CrashlyticsReportJsonTransform ㅞ = CrashlyticsReportJsonTransform.㗒;

    private DataTransportCrashlyticsReportSender() {
    }
}
