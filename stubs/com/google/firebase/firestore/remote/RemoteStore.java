// Stand-in for com.google.firebase.firestore.remote.RemoteStore (Firebase Firestore, not served here):
// the watch and write streams to the backend.
package com.google.firebase.firestore.remote;

public final class RemoteStore {
    /** Whether the network may be used, so that streams run (canUseNetwork). */
    public boolean ᤊ;
    /** How often the streams were restarted. */
    public int restarts;

    /** Restarts the streams, as after a credential change (restartNetwork). */
    public void ᤊ() {
        restarts++;
    }
}
