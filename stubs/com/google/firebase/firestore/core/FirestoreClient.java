// Stand-in for com.google.firebase.firestore.core.FirestoreClient (Firebase Firestore, not served here):
// ties the local store and the network together; the sync engine exists once it is initialized.
package com.google.firebase.firestore.core;

public final class FirestoreClient {
    /** Null until initialization has built it. */
    public SyncEngine syncEngine;
}
