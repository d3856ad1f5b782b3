// Stand-in for com.google.firebase.auth.internal.InternalAuthProvider (Firebase Auth, not served here):
// what other Firebase products see of Auth.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
    /** Registers a listener for ID token changes (addIdTokenListener). */
    void 㰧(IdTokenListener listener);
}
