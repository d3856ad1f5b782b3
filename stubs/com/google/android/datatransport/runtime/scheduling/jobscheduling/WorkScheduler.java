// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler (Google
// datatransport runtime, not served here): schedules an upload of one transport context's events.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    /** Schedules the upload for the context; attemptNumber counts the tries (schedule). */
    void 㗒(TransportContext transportContext, int attemptNumber);

    /** The same, under the library's own name (schedule). */
    default void schedule(TransportContext transportContext, int attemptNumber) {
        㗒(transportContext, attemptNumber);
    }
}
