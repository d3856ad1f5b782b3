// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer (Google
// datatransport runtime, not served here): at start, schedules an upload for every context with events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class WorkInitializer {
    /** The event store whose active contexts get scheduled. */
    public final EventStore 㰧;
    /** The scheduler the uploads go to. */
    public final WorkScheduler ㅞ;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.㰧 = store;
        this.ㅞ = scheduler;
    }
}
