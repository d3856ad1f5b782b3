// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
// (Google datatransport runtime, not served here): counts of dropped events, sent along with uploads.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface ClientHealthMetricsStore {
    /** Clears the collected metrics once they were sent (resetClientMetrics). */
    void 㗒();

    /** The collected metrics (loadClientMetrics). */
    Object ㅞ();

    /** Counts events of a log source dropped for a reason (recordLogEventDropped). */
    void ঽ(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource);
}
