// Stand-in for com.google.firebase.firestore.core.SyncEngine (Firebase Firestore, not served here): keeps
// the local store, the remote store and the current user in step.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.RemoteStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SyncEngine {
    public final LocalStore localStore;
    public final RemoteStore remoteStore;
    public User currentUser;
    /** The waitForPendingWrites tasks by the batch id they wait for (pendingWritesCallbacks). */
    public final HashMap<Integer, List<TaskCompletionSource<Void>>> ᇘ = new HashMap<>();
    /** The documents changed by the last emit, by path. */
    public final Map<String, Object> lastChanges = new HashMap<>();

    public SyncEngine(LocalStore localStore, RemoteStore remoteStore, User initialUser) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.currentUser = initialUser;
    }

    /** Takes in the documents the local store reports changed (remoteEvent null: a local change). */
    public void emitNewSnapsAndNotifyLocalStore(Map<String, Object> changes, Object remoteEvent) {
        lastChanges.clear();
        lastChanges.putAll(changes);
    }
}
