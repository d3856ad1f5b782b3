// Stand-in for com.google.firebase.internal.InternalTokenResult (Firebase common, not served here): a
// token handed to internal listeners. Called members only: the token, read by androidx.activity.u8b0_2
// kind 18.
package com.google.firebase.internal;

public final class InternalTokenResult {
    public final String token;

    public InternalTokenResult(String token) {
        this.token = token;
    }
}
