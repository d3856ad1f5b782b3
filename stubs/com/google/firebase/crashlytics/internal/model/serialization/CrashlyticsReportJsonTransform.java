/*
 * Stand-in for com.google.firebase.crashlytics.internal.model.serialization
 * .CrashlyticsReportJsonTransform (firebase-crashlytics), which no registry here serves: turns a
 * report into the JSON text that is sent. 㗒 is the shared transform, 㰧 the encoding.
 */
package com.google.firebase.crashlytics.internal.model.serialization;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.gson.Gson;

public final class CrashlyticsReportJsonTransform {
    public static final CrashlyticsReportJsonTransform 㗒 = new CrashlyticsReportJsonTransform();

    private final Gson gson = new Gson();

    /** The report's fields as a JSON object. */
    public String 㰧(CrashlyticsReport report) {
        return gson.toJson(report);
    }
}
