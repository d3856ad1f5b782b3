/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler (firebase-config),
 * which no registry here serves: only the response of a fetch, with its status.
 */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class FetchResponse {
        public static final int BACKEND_UPDATES_FETCHED = 0;
        public static final int BACKEND_HAS_NO_UPDATES = 1;
        public static final int LOCAL_STORAGE_USED = 2;

        private final int status;

        public FetchResponse(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
