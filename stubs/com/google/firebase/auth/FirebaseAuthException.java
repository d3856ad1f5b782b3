// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): FirebaseAuthException.
package com.google.firebase.auth;

/**
 * Unchecked here, unlike the library's checked one.
 */
public class FirebaseAuthException extends RuntimeException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
