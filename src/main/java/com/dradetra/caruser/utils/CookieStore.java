package com.dradetra.caruser.utils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie storage keyed by HttpUrl. The saveCookie overloads store either a whole list or a single
 * cookie. The removeCookie overloads remove either one cookie or every cookie for the url.
 */
public interface CookieStore {
    /**
     * save cookies of the url
     *
     * @param httpUrl its url
     * @param cookies url's cookies
     */
    public void saveCookie(HttpUrl httpUrl, List<Cookie> cookies);

    /**
     * get cookies in the url
     *
     * @param url the key
     * @return cookies of the url
     */
    public List<Cookie> loadCookie(HttpUrl url);

    /**
     * save cookie to cookie store.
     *
     * @param url    cookie host url
     * @param cookie cookie
     */
    public void saveCookie(HttpUrl url, Cookie cookie);

    /**
     * get cookies saved for the url.
     *
     * @return cookies
     */
    public List<Cookie> getCookie(HttpUrl url);

    /**
     * get all cookies
     *
     * @return cookies
     */
    public List<Cookie> getAllCookie();

    /**
     * remove cookie from store
     *
     * @param url    cookie's url
     * @param cookie cookie object
     * @return if remove success
     */
    public boolean removeCookie(HttpUrl url, Cookie cookie);

    /**
     * remove all cookies of the url from store
     *
     * @param url url
     * @return if remove success
     */
    public boolean removeCookie(HttpUrl url);

    /**
     * remove all cookies from store
     *
     * @return if remove success
     */
    public boolean removeAllCookie();
}
