/*
 * Stand-in for com.google.firebase.firestore.auth.User (firebase-firestore), which no registry
 * here serves: the signed-in user a Firestore client acts for (a null uid is the unauthenticated
 * user).
 */
package com.google.firebase.firestore.auth;

public final class User {
    public static final User UNAUTHENTICATED = new User(null);

    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAuthenticated() {
        return uid != null;
    }
}
