// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException (Firebase Remote
// Config, not served here): the config server answered with an error status.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigServerException extends FirebaseRemoteConfigException {
    private final int httpStatusCode;
    /** The error code of the library's Code enum, by ordinal (0: UNKNOWN). */
    private final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String detailMessage, int code) {
        super(detailMessage);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public int getCode() {
        return code;
    }
}
