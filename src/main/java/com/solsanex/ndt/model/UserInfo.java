/*
 * Holds the user's profile fields and turns some into display text: the avatar becomes a file
 * server URL, the star level gets a counter suffix, and an expert flag is read from an int.
 */
package com.solsanex.ndt.model;

import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

public class UserInfo {

    private String mobile; // 手机号
    private String email; // 邮箱
    private String nick; // 昵称
    private String avatar; // 头像地址
    private int starLevel; // 星级
    /**
     * Starts at 1, so isExpert is false unless another value is stored.
     */
    private int experts = 1 ; // 是否是专家

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return UrlFormatter.getUrl(Constants.getFileServer(), avatar);
    }

    public String getStarLevel() {
        // For example 3 gives "3个"; an unset level shows "0个".
        return String.valueOf(starLevel) + "个";
    }

    public boolean hasAvatar() {
        return !TextUtils.isEmpty(avatar);
    }

    public boolean isExpert() {
        // Only 0 counts as expert; any other value, including the default 1, gives false.
        return experts==0;
    }
}
