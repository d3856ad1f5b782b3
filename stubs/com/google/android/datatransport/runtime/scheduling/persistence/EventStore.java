// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.EventStore (Google
// datatransport runtime, not served here): the store of events waiting to be uploaded.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore {
    /** Drops the events that are too old to send and returns how many went (cleanUp). */
    int ʟ();

    /** The transport contexts that still have events waiting (loadActiveContexts). */
    Iterable<TransportContext> ஞ();

    /** Keeps the event to be uploaded later with the context's batch (persist). */
    void ₠(TransportContext transportContext, EventInternal event);

    /** Removes events that were sent (recordSuccess). */
    void 㽨(Iterable<?> events);
}
