package app.ui;

import android.net.Uri;

import java.util.List;
import java.util.function.ToIntFunction;

import okhttp3.Cookie;

/**
 * Sort key of a cookie: the position of its host among the given site addresses, so the cookies
 * of the listed sites come first and in that order; other hosts sort after all of them.
 */
public final class UrlIndexFunction implements ToIntFunction<Cookie> {
    public final List<String> urls;

    public UrlIndexFunction(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int applyAsInt(Cookie cookie) {
        for (int i = 0; i < urls.size(); i++) {
            String host = Uri.parse(urls.get(i)).getHost();
            if (host != null && (host.equals(cookie.domain()) || host.endsWith("." + cookie.domain()))) {
                return i;
            }
        }
        return urls.size();
    }
}
