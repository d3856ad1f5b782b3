// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
// (Google datatransport runtime, not served here): counts of dropped events, sent along with uploads.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    /** Clears the collected metrics once they were sent (resetClientMetrics). */
    void 㗒();

    /** The collected metrics (loadClientMetrics). */
    Object ㅞ();
}
