// Stand-in for com.google.firebase.sessions.SessionEvents (Firebase sessions, not served here): holds
// the encoder that writes a SessionEvent as JSON.
package com.google.firebase.sessions;

import com.google.firebase.encoders.DataEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes event_type plus the other four fields nested under session_data; JSON errors become
 * IllegalArgumentException.
 */
public final class SessionEvents {
    public static final SessionEvents INSTANCE = new SessionEvents();

    public static final DataEncoder SESSION_EVENT_ENCODER = value -> {
        SessionEvent event = (SessionEvent) value;
        try {
            JSONObject sessionData = new JSONObject()
                    .put("session_id", event.sessionId)
                    .put("first_session_id", event.firstSessionId)
                    .put("session_index", event.sessionIndex)
                    .put("event_timestamp_us", event.eventTimestampUs);
            return new JSONObject().put("event_type", event.eventType).put("session_data", sessionData).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    };

    private SessionEvents() {
    }
}
