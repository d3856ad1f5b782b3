package app.logging;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.utils.RateLimitInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.u36e9_2;

import timing.Durations;

public abstract class HttpClientFactory extends u5e8_2 {

    /**
     * Creates the default HTTP client configuration.
     *
     * @return HTTP client configuration
     */
    public static u36e9_2 createHttpClient() {
        u36e9_2 builder = new u36e9_2();

        // Set interceptor for rate limit
        RateLimitInterceptor limitInterceptor = new RateLimitInterceptor();
        builder.ㅞ.add(limitInterceptor);

        // Set timeout
        long timeout = 10;
        TimeUnit timeoutUnit = TimeUnit.SECONDS;
        // All three settings get the same 10 second limit. Changing timeout or timeoutUnit changes
        // all of them.
        builder.㔤 = Durations.checkDuration(timeout, timeoutUnit);
        builder.㱷 = Durations.checkDuration(timeout, timeoutUnit);
        builder.ⴳ = Durations.checkDuration(timeout, timeoutUnit);

        return builder;
    }
}
