/*
 * Hostname verifier that rejects a null host or session and otherwise returns the platform default
 * verifier's result.
 */
package com.talrobex.misc;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        if (hostname == null || sslSession == null) {
            return false;
        }
        // Delegate to the platform's default hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
