/*
 * Stand-in for com.google.firebase.FirebaseCommonRegistrar (firebase-common), which no registry
 * here serves: only its helper that makes a value safe for the user-agent string.
 */
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The value with spaces and slashes, which separate user-agent entries, turned into '_'. */
    public static String 㗒(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
