/*
 * Stand-in for com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
 * (firebase-config), which no registry here serves: opens the stream that tells of config updates.
 * 㶓 is the namespace, ᡃ the Firebase app, 㪋 the pattern of a GMP app id (its group 1 is the
 * project number) and 䇺 sets the request's method and headers.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class ConfigRealtimeHttpClient {
    public static final Pattern 㪋 = Pattern.compile("^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)");

    public final String 㶓;
    public final FirebaseApp ᡃ;

    public ConfigRealtimeHttpClient(FirebaseApp app, String namespace) {
        this.ᡃ = app;
        this.㶓 = namespace;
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
