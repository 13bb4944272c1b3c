/*
 * Holds one news item, with getters that turn stored image and share paths into full URLs through
 * UrlFormatter. Two flags are derived: whether an image path is set and whether the item is
 * collected. getStatus joins the source with a formatted created date and keeps that date for
 * later calls.
 */
package com.solsanex.ndt.model;

import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.ndt.util.SimpleDate;
import com.solsanex.net.util.UrlFormatter;

public class News {

    private String newsId;
    private String newsName;
    private String newsUrl;
    private String source;
    private String img;
    private String created;
    private String newsContent;
    private String newsClick;
    private int isShow; // 是否已收藏
    private String shareUrl; // 分享路径
    /**
     * Cache filled by getStatus; it stays null while created fails to parse.
     */
    private String date;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsName() {
        return newsName;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getSource() {
        return source;
    }

    public String getImg() {
        // Uses the file server base; check haveImage first, because the result for an empty img
        // depends on UrlFormatter.
        return UrlFormatter.getUrl(Constants.getFileServer(), img);
    }

    public String getCreated() {
        return created;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsClick() {
        return newsClick;
    }

    public boolean haveImage() {
        return !TextUtils.isEmpty(img);
    }

    public boolean isCollected() {
        // Only the value 1 counts as collected; 0 or any other number gives false.
        return isShow == 1;
    }

    public String getShareUrl() {
        return UrlFormatter.getUrl(Constants.getServer(), shareUrl);
    }

    /**
     * As in Job.getCreated, a created value that does not parse leaves the date out. A null
     * source prints as "null".
     */
    public String getStatus() {
        if (date == null) {
            SimpleDate simpleDate = SimpleDate.parseMilliSecondsFormat(created);
            if (simpleDate != null) {
                date = simpleDate.dateString(true, "-");
            }
        }
        // For example, a source of "Daily" with a date that formats as "2020-01-02" gives "Daily
        // 2020-01-02".
        return date == null ? source : source + " " + date;
    }
}
