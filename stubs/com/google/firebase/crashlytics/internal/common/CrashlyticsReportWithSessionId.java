// Stand-in for com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId (Firebase
// Crashlytics, not served here): a stored crash report file and the session it belongs to.
package com.google.firebase.crashlytics.internal.common;

import java.io.File;

public final class CrashlyticsReportWithSessionId {
    private final String sessionId;
    private final File reportFile;

    public CrashlyticsReportWithSessionId(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    /** The session id (getSessionId). */
    public String ㅞ() {
        return sessionId;
    }

    /** The report file on disk (getReportFile). */
    public File 㰧() {
        return reportFile;
    }
}
