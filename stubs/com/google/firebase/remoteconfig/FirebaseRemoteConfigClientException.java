/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
 * (firebase-config), which no registry here serves: an error on the device's side (no token, no
 * connection).
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
