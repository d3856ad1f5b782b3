// Stand-in for com.google.firebase.remoteconfig.internal.ConfigMetadataClient (Firebase Remote Config,
// not served here): the fetch and realtime-stream bookkeeping kept in shared preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

public final class ConfigMetadataClient {
    /** No backoff in force (NO_BACKOFF_TIME). */
    public static final Date ר = new Date(-1L);

    /** The preferences the metadata lives in. */
    public final SharedPreferences 㗒;
    /** Held while fetch metadata is written, so writes do not interleave. */
    public final Object 㰧 = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.㗒 = preferences;
    }

    /** The last fetch failed (updateLastFetchAsFailed). */
    public void ר() {
        synchronized (㰧) {
            㗒.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    /** The last fetch was throttled (updateLastFetchAsThrottled). */
    public void ᤊ() {
        synchronized (㰧) {
            㗒.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    /** Failed realtime streams in a row and when the wait after them ends (setRealtimeBackoffMetadata). */
    public void ኼ(int numFailedStreams, Date backoffEndTime) {
        synchronized (㰧) {
            㗒.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }
}
