// Stand-in for com.google.firebase.remoteconfig.internal.ConfigAutoFetch (Firebase Remote Config, not
// served here): reads the realtime stream of an open connection; each message announces a new template.
package com.google.firebase.remoteconfig.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public final class ConfigAutoFetch {
    private final HttpURLConnection connection;
    /** The newest template version the stream announced, -1 before any. */
    public long latestTemplateVersion = -1L;

    public ConfigAutoFetch(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Reads the stream until the server closes it (listenForNotifications). */
    public void ㅞ() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"latestTemplateVersionNumber\"\\s*:\\s*\"?(\\d+)").matcher(line);
                if (m.find()) {
                    latestTemplateVersion = Long.parseLong(m.group(1));
                }
            }
        } catch (IOException e) {
            // The stream ended; the caller reconnects.
        }
    }
}
