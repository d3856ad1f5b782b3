/*
 * OkHttp interceptor that spaces requests to the listed forum hosts at least 250 ms apart by
 * sleeping the calling thread, then proceeds with the request.
 */
package hu.norrevo.hos.utils;

import android.os.SystemClock;

import app.settings.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RateLimitInterceptor implements Interceptor {

    /**
     * Its delegate holds the last matching request time in elapsedRealtime milliseconds, with 0
     * meaning none yet.
     */
    public final AccessibleBitmapHolder limiter;

    public RateLimitInterceptor() {
        AccessibleBitmapHolder holder = new AccessibleBitmapHolder(0);
        holder.delegate = 0L;
        limiter = holder;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        AccessibleBitmapHolder limiter = this.limiter;

        limiter.getClass();
        try {
            String requestUrl = request.url().toString();
            String tag = HtmlTextParser.TAG;

            // Requests to the forum sites are spaced at least 250 ms apart
            if (requestUrl.matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu.*$")) {
              // Locking the holder makes concurrent calls wait and update the timestamp one at a
              // time.
              synchronized (limiter) {
                if ((Long) limiter.delegate > 0) {
                    // Last request at 1000 ms and now 1100 ms gives 100, so the thread sleeps 150
                    // ms.
                    long delta = SystemClock.elapsedRealtime() - (Long) limiter.delegate;
                    if (delta < 250) {
                        Logger2.getInstance().getClass();
                        Thread.sleep(250 - delta);
                    } else {
                        Logger2.getInstance().getClass();
                    }
                }

                // Stored after any sleep, so the next request is measured from when this one was
                // let through.
                limiter.delegate = SystemClock.elapsedRealtime();
              }
            }
        } catch (Exception ignored) { }

        return chain.proceed(request);
    }
}
