package com.solsanex.net.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Decides per cookie whether it is kept, and supplies where kept cookies are stored.
 */
public interface CookieMatcher
{
    /**
     * cookie is acceptable or not
     * @return true saved, false abandoned
     */
    boolean save(HttpUrl url, Cookie cookie);

    CookiePersist persist();
}
