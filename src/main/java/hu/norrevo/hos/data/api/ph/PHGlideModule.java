package hu.norrevo.hos.data.api.ph;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.talrobex.misc.AllowAllHostnameVerifier;
import com.talrobex.misc.TrustAllManager;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import java.io.InputStream;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Configures Glide so that images fetched by URL go through an OkHttp client. applyOptions sets a
 * log level and then applies the base defaults. registerComponents builds the client and swaps it
 * in as the GlideUrl-to-InputStream loader. The client first gets the forum host redirect, then a
 * TLS socket factory backed by the platform default trust store and the default hostname verifier.
 * If the TLS setup throws, the client is still built and registered with whatever the builder
 * already holds.
 */
public class PHGlideModule extends PHGlideModuleBase {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // The log level is set before super.applyOptions, and the base class does not touch it, so
        // both settings end up on the builder.
        builder.setLogLevel(6);

        super.applyOptions(context, builder);
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Platform default trust manager
        TrustManager[] trustManagers;

        // Install the platform default trust manager
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The redirect hook is put on the builder before the TLS settings and before build(), so
        // the registered client carries it whether or not the TLS block succeeds.
        app.logging.ForumHostRedirect.install(builder);
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The first trust manager from the default factory is cast to X509TrustManager. Any
            // other type throws ClassCastException, which is caught below, and the builder then
            // keeps its own TLS defaults.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]); // verify ssl certificates
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()); // verify hostnames
        } catch (Exception e) {
            // The failure is only printed, and the registration below still happens.
            e.printStackTrace();
        }

        // replace drops any existing GlideUrl-to-InputStream loaders, so every URL load in Glide
        // goes through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
