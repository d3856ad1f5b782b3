// Stand-in for com.google.firebase.sessions.SessionEvent (Firebase sessions, not served here): one
// session-start event as sent to the sessions backend.
package com.google.firebase.sessions;

public final class SessionEvent {
    public final String eventType;
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;

    public SessionEvent(String eventType, String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
    }
}
