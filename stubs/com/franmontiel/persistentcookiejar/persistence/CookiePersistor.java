package com.franmontiel.persistentcookiejar.persistence;

// Stand-in for PersistentCookieJar's CookiePersistor (see PersistentCookieJar).

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    /** Stores the cookies, overwriting any stored cookie with the same identity. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
