/*
 * Stand-in for com.google.firebase.FirebaseOptions (firebase-common), which no registry here
 * serves: the app's Firebase project settings; 㰧 is the application id (google_app_id).
 */
package com.google.firebase;

public final class FirebaseOptions {
    public final String 㰧;

    public FirebaseOptions(String applicationId) {
        this.㰧 = applicationId;
    }
}
