/*
 * Persistent OkHttp cookie jar whose saving and loading are synchronized on the jar, so requests
 * on different threads read and write cookies one at a time.
 */
package hu.norrevo.hos.utils;

import androidx.annotation.NonNull;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class SynchronizedCookieJar extends PersistentCookieJar {

        @Override
        public synchronized void saveFromResponse(@NonNull HttpUrl url,
                                                  List<Cookie> cookies) {
            super.saveFromResponse(url, cookies);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            return super.loadForRequest(url);
        }
}
