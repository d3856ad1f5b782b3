/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config),
 * which no registry here serves: the base of the Remote Config errors.
 */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
