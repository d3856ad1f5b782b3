/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common), which no registry here serves.
 * Only the members the app calls: initializeApp(Context), getInstance(), its options and the
 * not-deleted check. No Google services project is configured, so the app holds the application
 * context and the options read from resources.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;
    /** The project settings; the application id is the google_app_id resource, empty without one. */
    public final FirebaseOptions ㅞ;

    private FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int appIdRes = applicationContext.getResources().getIdentifier("google_app_id", "string", applicationContext.getPackageName());
        this.ㅞ = new FirebaseOptions(appIdRes != 0 ? applicationContext.getString(appIdRes) : "");
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    /** checkNotDeleted: the stand-in app is never deleted, so the check always passes. */
    public void 㰧() {
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
