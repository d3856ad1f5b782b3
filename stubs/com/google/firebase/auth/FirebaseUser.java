// Stand-in for Firebase Authentication: FirebaseUser.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        // Judged by a null email, unlike the library.
        return email == null;
    }
}
