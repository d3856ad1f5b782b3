// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader (Google
// datatransport runtime, not served here): sends stored events; here only the health metrics store it resets.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public final class Uploader {
    /** The client health metrics, reset after they were uploaded. */
    public final ClientHealthMetricsStore 䇺;

    /** Schedules the next upload try of a context; null when this uploader was made without one. */
    public final WorkScheduler workScheduler;

    public Uploader(ClientHealthMetricsStore clientHealthMetricsStore) {
        this(clientHealthMetricsStore, null);
    }

    public Uploader(ClientHealthMetricsStore clientHealthMetricsStore, WorkScheduler workScheduler) {
        this.䇺 = clientHealthMetricsStore;
        this.workScheduler = workScheduler;
    }
}
