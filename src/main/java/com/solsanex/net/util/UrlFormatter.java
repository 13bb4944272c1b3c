package com.solsanex.net.util;

public class UrlFormatter
{
    /**
     * Joins base and path with one slash between them; a path that is already an absolute http(s)
     * URL is returned unchanged, and a null path gives null.
     */
    public static String getUrl(String base, String path)
    {
        if (path == null || path.startsWith("http://") || path.startsWith("https://"))
        {
            return path;
        }
        // Without a base, the path is returned as given, still relative.
        if (base == null)
        {
            return path;
        }
        String head = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return path.startsWith("/") ? head + path : head + "/" + path;
    }
}
