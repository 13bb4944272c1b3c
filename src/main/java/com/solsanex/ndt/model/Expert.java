/*
 * Expert profile with a review status; img and imgId hold comma-separated lists that getImages and
 * getImageIds split into URLs and ids.
 */
package com.solsanex.ndt.model;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expert {
    private String expertsId;
    private String nick;
    private String img;
    private String imgId;
    private String expertsName;
    private String name; // 真实姓名
    private String positional; // 职称
    private String company; // 所属公司
    private String certificate; // 资格证
    private String record; // 记录
    private String honor; // 荣誉
    private String intro; // 个人简介
    private int status; // 审核状态0：审核ing  1：通过  2 未通过

    public String getNick() {
        return nick;
    }

    public String getImg() {
        // With several comma-separated images, the whole string is passed as one path here, while
        // getImages splits it first.
        return UrlFormatter.getUrl(Constants.getFileServer(), img);
    }

    // 详细信息里有,分隔开的多个图片
    public List<String> getImages() {
        if (img == null || img.length() == 0) {
            return null;
        }

        String[] images = img.split(",");
        List<String> files = new ArrayList<>();
        for (String image : images) {
            files.add(UrlFormatter.getUrl(Constants.getFileServer(), image));
        }
        return files;
    }

    /**
     * Ids are split without URL formatting and copied into an ArrayList, so the caller can add or
     * remove entries, unlike with the fixed-size Arrays.asList view.
     */
    public List<String> getImageIds() {
        if (imgId == null || imgId.length() == 0) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(imgId.split(",")));
    }

    public String getExpertsName() {
        return expertsName;
    }

    public String getName() {
        return name;
    }

    public String getPositional() {
        return positional;
    }

    public String getRecord() {
        return record;
    }

    public String getHonor() {
        return honor;
    }

    public String getIntro() {
        return intro;
    }

    public String getExpertsId() {
        return expertsId;
    }

    public String getCompany() {
        return company;
    }

    public String getCertificate() {
        return certificate;
    }

    public boolean isVerified() {
        // Status 0 (under review) makes both isVerified and isFailed false.
        return status == 1;
    }

    public boolean isFailed() {
        return status == 2;
    }
}
