/*
 * Keeps the cookies of the OkHttp client it builds, acting as that client's own CookieJar. Cookies
 * from a response pass the matcher's save check, replace any with the same name, domain and path,
 * and the whole list is then written through the matcher's persist. A request gets the unexpired
 * cookies that match its url, and expired ones are dropped as they are met. The constructor reads
 * the saved text back, so with a persist the cookies outlive the process.
 */
package com.solsanex.net;

import com.solsanex.net.cookie.CookieMatcher;
import com.solsanex.net.cookie.CookiePersist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of the remote data source. A cookie is kept only when the CookieMatcher accepts
 * it, in memory, and also through the matcher's CookiePersist when it gives one.
 */
public class NetworkClient implements CookieJar
{
    private final OkHttpClient mClient;
    private final CookieMatcher mMatcher;
    private final List<Cookie> mCookies = new ArrayList<>();

    private NetworkClient(Builder builder)
    {
        mMatcher = builder.mMatcher;
        // Passing this as the jar means every call made through client() reads and writes
        // mCookies.
        mClient = new OkHttpClient.Builder().cookieJar(this).build();
        CookiePersist persist = persist();
        String saved = persist == null ? null : persist.load();
        if (saved != null)
        {
            // one cookie a line: its domain, a tab, then the cookie as a Set-Cookie value
            for (String line : saved.split("\n"))
            {
                String[] parts = line.split("\t", 2);
                HttpUrl url = HttpUrl.parse("http://" + parts[0] + "/");
                Cookie cookie = parts.length < 2 || url == null ? null : Cookie.parse(url, parts[1]);
                if (cookie != null)
                {
                    mCookies.add(cookie);
                }
            }
        }
    }

    public OkHttpClient client()
    {
        return mClient;
    }

    public void clearCookie()
    {
        synchronized (mCookies)
        {
            mCookies.clear();
            // Writes the emptied list through, so the cleared state also holds after a restart.
            persist(mCookies);
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        synchronized (mCookies)
        {
            boolean changed = false;
            for (Cookie cookie : cookies)
            {
                // With no matcher every cookie is kept; with one, only those its save accepts.
                if (mMatcher != null && !mMatcher.save(url, cookie))
                {
                    continue;
                }
                // Name, domain and path identify a cookie, so a newer one replaces the old rather
                // than both being sent.
                remove(cookie);
                mCookies.add(cookie);
                changed = true;
            }
            if (changed)
            {
                // A response with no accepted cookies causes no write.
                persist(mCookies);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url)
    {
        List<Cookie> cookies = new ArrayList<>();
        synchronized (mCookies)
        {
            for (Iterator<Cookie> iterator = mCookies.iterator(); iterator.hasNext(); )
            {
                Cookie cookie = iterator.next();
                // An expired cookie is removed whether or not it matches this url; an unexpired
                // one is sent only when Cookie.matches accepts the url's host, path and scheme.
                if (cookie.expiresAt() < System.currentTimeMillis())
                {
                    iterator.remove();
                } else if (cookie.matches(url))
                {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    /**
     * Runs only inside saveFromResponse, under its lock on mCookies.
     */
    private void remove(Cookie cookie)
    {
        for (Iterator<Cookie> iterator = mCookies.iterator(); iterator.hasNext(); )
        {
            Cookie old = iterator.next();
            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()))
            {
                iterator.remove();
            }
        }
    }

    private CookiePersist persist()
    {
        return mMatcher == null ? null : mMatcher.persist();
    }

    private void persist(List<Cookie> cookies)
    {
        CookiePersist persist = persist();
        if (persist != null)
        {
            StringBuilder builder = new StringBuilder();
            for (Cookie cookie : cookies)
            {
                // Domain, tab, then Cookie.toString in Set-Cookie form, the layout the constructor
                // splits on.
                builder.append(cookie.domain()).append('\t').append(cookie).append('\n');
            }
            persist.save(builder.toString());
        }
    }

    public static class Builder
    {
        private CookieMatcher mMatcher;

        public Builder cookieMatcher(CookieMatcher matcher)
        {
            mMatcher = matcher;
            return this;
        }

        public NetworkClient build()
        {
            return new NetworkClient(this);
        }
    }
}
