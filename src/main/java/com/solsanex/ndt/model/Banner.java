/*
 * Banner entry: getImg turns the stored image path into a file-server URL on every call, while url
 * is returned as stored.
 */
package com.solsanex.ndt.model;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

public class Banner {
    private String img;
    private String url;

    public String getImg() {
        return UrlFormatter.getUrl(Constants.getFileServer(), img);
    }

    public String getUrl() {
        return url;
    }
}
