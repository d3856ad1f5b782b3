/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
 * (firebase-config), which no registry here serves: opens the stream that tells of config updates.
 * 㶓 is the namespace, ᡃ the Firebase app, 㪋 the pattern of a GMP app id (its group 1 is the
 * project number) and 䇺 sets the request's method and headers. The connection's bookkeeping: ㅞ the
 * retries left, 㽨 the metadata the backoff is kept in.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Pattern;

public final class ConfigRealtimeHttpClient {
    public static final Pattern 㪋 = Pattern.compile("^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)");

    public final String 㶓;
    public final FirebaseApp ᡃ;

    /** Retries left before the stream gives up (httpRetriesRemaining). */
    public int ㅞ = 8;
    /** Where the failed-stream count and the backoff end are kept; null when made without one. */
    public final ConfigMetadataClient 㽨;
    /** Whether a stream connection is open now. */
    public boolean httpConnectionRunning;
    /** When the next connection may be tried, in milliseconds. */
    public long retryAtMillis;
    /** The last error handed to the listeners. */
    public FirebaseRemoteConfigException lastError;

    public ConfigRealtimeHttpClient(FirebaseApp app, String namespace) {
        this(app, namespace, null);
    }

    public ConfigRealtimeHttpClient(FirebaseApp app, String namespace, ConfigMetadataClient metadataClient) {
        this.ᡃ = app;
        this.㶓 = namespace;
        this.㽨 = metadataClient;
    }

    /** setIsHttpConnectionRunning. */
    public synchronized void ᡃ(boolean running) {
        httpConnectionRunning = running;
    }

    /** Starts reading the open stream (startAutoRefresh). */
    public ConfigAutoFetch ਪ(HttpURLConnection connection) {
        return new ConfigAutoFetch(connection);
    }

    /** Closes the stream's connection, if there is one (closeRealtimeHttpConnection). */
    public static void 㰧(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
            try {
                connection.getInputStream().close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Whether another try may succeed after this status (isStatusCodeRetryable). */
    public static boolean ㅞ(Integer statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    /** One more failed stream: the wait before the next grows with their count (updateBackoffMetadataWithLastFailedStreamConnectionTime). */
    public void ᇘ(Date lastFailedAt) {
        int failed = 㽨 == null ? 1 : 㽨.㗒.getInt("num_failed_realtime_streams", 0) + 1;
        int[] steps = ConfigFetchHandler.ᇘ;
        long waitMillis = steps[Math.min(failed, steps.length) - 1] * 60_000L;
        Date backoffEnd = new Date(lastFailedAt.getTime() + waitMillis);
        if (㽨 != null) {
            㽨.ኼ(failed, backoffEnd);
        }
        retryAtMillis = backoffEnd.getTime();
    }

    /** The message of a 403 answer's JSON error body, or a general text (parseForbiddenErrorResponseMessage). */
    public static String ኼ(InputStream errorStream) {
        if (errorStream == null) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            return new JSONObject(body.toString()).getJSONObject("error").getString("message");
        } catch (IOException | JSONException e) {
            return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        }
    }

    /** Hands the error to the update listeners (propagateErrors). */
    public synchronized void ר(FirebaseRemoteConfigException error) {
        lastError = error;
    }

    /** Uses up one retry; the next connection waits until the backoff ends (retryHttpConnectionWhenBackoffEnds). */
    public synchronized void ᤊ() {
        if (ㅞ > 0) {
            ㅞ--;
            retryAtMillis = Math.max(System.currentTimeMillis(), retryAtMillis);
        }
    }

    /**
     * setRequestParams: a POST with the installation's token in a header and a JSON body naming the
     * namespace, the app id and the installation.
     */
    public void 䇺(HttpURLConnection connection, String installationId, String installationAuthToken) throws IOException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", installationAuthToken);
        connection.setRequestProperty("X-Android-Package", ᡃ.getApplicationContext().getPackageName());
        connection.setRequestProperty("X-Accept-Response-Streaming", "true");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        JSONObject body = new JSONObject();
        try {
            body.put("namespace", 㶓);
            body.put("appId", ᡃ.ㅞ.㰧);
            body.put("appInstanceId", installationId);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
