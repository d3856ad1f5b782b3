// Stand-in for com.google.firebase.sessions.EventGDTLogger (Firebase sessions, not served here): logs
// session events through datatransport. Only the class itself and its static are used.
package com.google.firebase.sessions;

public final class EventGDTLogger {
    /** The class's static that its callers read (the class is loaded before an event is encoded). */
    public static int 㰧;
}
