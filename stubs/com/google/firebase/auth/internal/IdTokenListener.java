// Stand-in for com.google.firebase.auth.internal.IdTokenListener (Firebase Auth, not served here): told
// when the signed-in user's ID token changes.
package com.google.firebase.auth.internal;

public interface IdTokenListener {
    void onIdTokenChanged(String token);
}
