/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigFetchHandler (firebase-config),
 * which no registry here serves: the response of a fetch, with its status, the backoff steps and
 * the fetch itself, which finds no config backend here and says so.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class ConfigFetchHandler {
    /** The fetch bookkeeping (frcMetadata). */
    public final ConfigMetadataClient ᡃ;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.ᡃ = metadataClient;
    }

    /**
     * Fetches when the cached values are older than the interval (fetchIfCacheExpiredAndNotThrottled).
     * No config backend is reachable here, so a cached container is used when there is one and
     * otherwise the answer is that the backend has no updates.
     */
    public Task<FetchResponse> ㅞ(long minimumFetchIntervalInSeconds, Task cachedFetchConfigsTask, Map customHeaders) {
        boolean cached = cachedFetchConfigsTask.isSuccessful() && cachedFetchConfigsTask.getResult() != null;
        return Tasks.forResult(new FetchResponse(cached ? FetchResponse.LOCAL_STORAGE_USED : FetchResponse.BACKEND_HAS_NO_UPDATES));
    }

    /** Minutes to wait after each failed fetch in a row (BACKOFF_TIME_DURATIONS_IN_MINUTES). */
    public static final int[] ᇘ = {2, 4, 8, 16, 32, 64, 128, 256};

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
