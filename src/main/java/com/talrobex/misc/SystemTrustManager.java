/*
 * X509 trust manager that rejects a null or empty chain and otherwise checks client and server
 * chains with the platform's default trust manager. defaultTrustManager looks that manager up
 * again on every check, so nothing is kept between calls.
 */
package com.talrobex.misc;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        if (x509Certificates == null || x509Certificates.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        defaultTrustManager().checkClientTrusted(x509Certificates, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        if (x509Certificates == null || x509Certificates.length == 0) {
            throw new CertificateException("Empty certificate chain");
        }
        defaultTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers; neither check method uses this list.
        return new X509Certificate[0];
    }

    // The platform's default trust manager, backed by the system key store
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore loads the system's default trusted certificates;
            // the first X509TrustManager the factory offers is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Lookup failures are rethrown as CertificateException, the checked type the check
            // methods declare, so a failed lookup rejects the chain.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
