// Stand-in for com.google.firebase.database.core.TokenProvider (Firebase Realtime Database, not served
// here): the source of auth/app check tokens. Called members only: the listener told of a new token
// (androidx.activity.u8b0_2 kind 18).
package com.google.firebase.database.core;

public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
