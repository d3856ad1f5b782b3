// Stand-in for com.google.android.datatransport.runtime.scheduling.DefaultScheduler (Google
// datatransport runtime, not served here): stores each scheduled event (ঽ, the event store) and
// asks the work scheduler (㗒) for an upload of its context.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class DefaultScheduler {
    public final EventStore ঽ;
    public final WorkScheduler 㗒;

    public DefaultScheduler(EventStore eventStore, WorkScheduler workScheduler) {
        this.ঽ = eventStore;
        this.㗒 = workScheduler;
    }
}
