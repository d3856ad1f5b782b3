/*
 * Supplies a preconfigured OkHttp builder that callers can extend further before building a
 * client.
 */
package app.logging;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.utils.RateLimitInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClientFactory extends u5e8_2 {

    /**
     * Creates the default HTTP client configuration.
     *
     * @return HTTP client configuration
     */
    public static OkHttpClient.Builder createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ForumHostRedirect.install(builder);

        // Set interceptor for rate limit
        RateLimitInterceptor limitInterceptor = new RateLimitInterceptor();
        // Added once per builder, so every client built from it shares this one limiter instance.
        builder.addInterceptor(limitInterceptor);

        // Set timeout
        long timeout = 10;
        TimeUnit timeoutUnit = TimeUnit.SECONDS;
        builder.readTimeout(timeout, timeoutUnit);
        builder.writeTimeout(timeout, timeoutUnit);
        builder.connectTimeout(timeout, timeoutUnit);

        return builder;
    }
}
