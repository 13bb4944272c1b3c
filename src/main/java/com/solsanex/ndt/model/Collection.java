/*
 * A saved (collected) item as the server sends it; type and the text fields are returned as they
 * are, and getImg resolves the image path against the file server.
 */
package com.solsanex.ndt.model;

import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

public class Collection {
    private String collectId;
    private String company;
    private String created;
    private String id;
    private String img;
    private String title;
    private int type;
    private String url;

    public String getCompany() {
        return company;
    }

    public String getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return UrlFormatter.getUrl(Constants.getFileServer(), img);
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * Checks the raw stored path rather than the URL that getImg builds from it.
     */
    public boolean haveImg() {
        return !TextUtils.isEmpty(img);
    }

    public String getCollectId() {
        return collectId;
    }
}
