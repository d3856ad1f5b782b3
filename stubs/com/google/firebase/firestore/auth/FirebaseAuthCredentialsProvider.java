// Stand-in for com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider (Firebase Firestore,
// not served here): follows the Auth user's token so Firestore requests carry the current credentials.
package com.google.firebase.firestore.auth;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.auth.internal.InternalAuthProvider;

public final class FirebaseAuthCredentialsProvider {
    /** Auth, null until its deferred provider delivers it. */
    public InternalAuthProvider 㰧;
    /** Registered with Auth; every token change counts as a new credential. */
    public final IdTokenListener 㗒 = token -> ኼ();
    private int tokenCounter;

    /** A token change: later requests must fetch the token anew (onIdTokenChanged). */
    public synchronized void ኼ() {
        tokenCounter++;
    }
}
