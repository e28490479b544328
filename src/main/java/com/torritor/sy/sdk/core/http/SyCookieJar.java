package com.torritor.sy.sdk.core.http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Every client gets a new jar, so the cookies are kept in one static store that all jars share for
 * the life of the process.
 */
public class SyCookieJar implements CookieJar {

    /**
     * Both methods lock on this list, and every use of it happens inside that lock.
     */
    private static final List<Cookie> COOKIES = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (COOKIES) {
            for (Cookie cookie : cookies) {
                // A cookie with the same name, domain and path replaces the stored one.
                Iterator<Cookie> iterator = COOKIES.iterator();
                while (iterator.hasNext()) {
                    Cookie old = iterator.next();
                    if (old.name().equals(cookie.name())
                            && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        iterator.remove();
                    }
                }
                // The cookie is added after any match has been removed, so the store holds at most
                // one cookie per name, domain and path.
                COOKIES.add(cookie);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        synchronized (COOKIES) {
            Iterator<Cookie> iterator = COOKIES.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                // Expired cookies leave the shared store on any request, even one for a different
                // URL.
                if (cookie.expiresAt() < now) {
                    iterator.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        // A new list is returned, so callers can use it outside the lock.
        return result;
    }
}
