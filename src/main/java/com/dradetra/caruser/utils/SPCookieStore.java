/*
 * Persists okhttp cookies in a private preferences file and serves them back by URL. saveCookie
 * writes each cookie under its composite key, or deletes that key when the cookie has already
 * expired. getCookie scans every entry with the host's prefix and reparses it, and loadCookie
 * narrows that list with Cookie.matches. All public methods are synchronized on the store, and
 * edits use apply, so the in-memory preferences change at once while the disk write happens later.
 */
package com.dradetra.caruser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A CookieStore kept in SharedPreferences, so that every client built with it shares the cookies,
 * also after a restart. One entry per cookie: the key is host|name|domain|path, the value the
 * cookie as a Set-Cookie header. Expired cookies are dropped when read.
 */
public class SPCookieStore implements CookieStore {
    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("qtyc_cookie", Context.MODE_PRIVATE);
    }

    private static String key(HttpUrl url, Cookie cookie) {
        // The request host leads the key, so lookups and removals by host can use a prefix test;
        // the same name under another domain or path gets its own entry, e.g. host a.com, name
        // sid, path / gives "a.com|sid|a.com|/".
        return url.host() + "|" + cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    @Override
    public synchronized void saveCookie(HttpUrl httpUrl, List<Cookie> cookies) {
        for (Cookie cookie : cookies)
            saveCookie(httpUrl, cookie);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {
        // A cookie whose expiry is already past, such as a server's deletion cookie, removes the
        // stored entry under the same key instead of being stored.
        if (cookie.expiresAt() < System.currentTimeMillis())
            removeCookie(url, cookie);
        else
            preferences.edit().putString(key(url, cookie), cookie.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // getCookie yields every live cookie kept for the host; matches then keeps only those
        // whose domain, path and secure flag fit this URL.
        for (Cookie cookie : getCookie(url))
            if (cookie.matches(url))
                cookies.add(cookie);
        return cookies;
    }

    @Override
    public synchronized List<Cookie> getCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The trailing "|" keeps host "a.com" from matching the keys of "a.com.cn".
            if (!entry.getKey().startsWith(url.host() + "|"))
                continue;
            // Cookie.parse gives null when the stored header can't be parsed for this URL; such
            // entries and expired ones are removed as they are met.
            Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis())
                preferences.edit().remove(entry.getKey()).apply();
            else
                cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The URL is rebuilt from the key's host part only so the header can be reparsed;
            // unlike getCookie, expired cookies are returned here and not removed.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey().substring(0, entry.getKey().indexOf('|')) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null)
                cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        boolean had = preferences.contains(key(url, cookie));
        preferences.edit().remove(key(url, cookie)).apply();
        return had;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url) {
        boolean had = false;
        // One editor gathers every removal for the host and applies them together.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(url.host() + "|")) {
                editor.remove(key);
                had = true;
            }
        }
        editor.apply();
        return had;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        preferences.edit().clear().apply();
        return true;
    }
}
