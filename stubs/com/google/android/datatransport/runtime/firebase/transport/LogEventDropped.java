// Stand-in for com.google.android.datatransport.runtime.firebase.transport.LogEventDropped (Google
// datatransport runtime, not served here): why events of a log source were dropped.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    /** The library's reasons, with its own spelling of INVALID_PAYLOD. */
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR
    }

    private LogEventDropped() {
    }
}
