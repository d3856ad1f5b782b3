// Stand-in for com.google.android.datatransport.runtime.EventInternal (Google datatransport runtime,
// not served here): one event as the scheduler stores it: its name, the encoded payload and when it
// happened.
package com.google.android.datatransport.runtime;

public final class EventInternal {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;

    public EventInternal(String transportName, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
