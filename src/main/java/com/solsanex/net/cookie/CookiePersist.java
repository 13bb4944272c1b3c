/*
 * Contract for storing and loading cookie data as a single string.
 */
package com.solsanex.net.cookie;

public interface CookiePersist
{
    void save(String cookie);

    String load();
}
