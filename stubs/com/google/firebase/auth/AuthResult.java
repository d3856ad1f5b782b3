// Stand-in for Firebase Authentication: AuthResult.
package com.google.firebase.auth;

/**
 * Holds the user from a sign-in; this stub is a final class, while Firebase's AuthResult is an
 * interface.
 */
public final class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
