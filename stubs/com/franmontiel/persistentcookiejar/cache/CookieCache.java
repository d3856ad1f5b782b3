package com.franmontiel.persistentcookiejar.cache;

// Stand-in for PersistentCookieJar's CookieCache (see PersistentCookieJar).

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, replacing any cookie with the same name, domain, path, secure and host-only flags. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
