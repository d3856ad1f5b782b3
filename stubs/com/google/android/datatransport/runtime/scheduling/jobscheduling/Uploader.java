// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader (Google
// datatransport runtime, not served here): sends stored events; here the stores it reports the outcome to.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class Uploader {
    /** The event store, told which events went out. */
    public final EventStore ㅞ;
    /** The client health metrics, reset after they were uploaded. */
    public final ClientHealthMetricsStore 䇺;

    /** Schedules the next upload try of a context; null when this uploader was made without one. */
    public final WorkScheduler workScheduler;

    public Uploader(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore) {
        this(eventStore, clientHealthMetricsStore, null);
    }

    public Uploader(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore, WorkScheduler workScheduler) {
        this.ㅞ = eventStore;
        this.䇺 = clientHealthMetricsStore;
        this.workScheduler = workScheduler;
    }
}
