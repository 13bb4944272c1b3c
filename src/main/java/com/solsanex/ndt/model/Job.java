/*
 * Holds one job listing as raw strings and hands them out through getters, most of them unchanged.
 * Four getters shape their result: the salary falls back to a fixed label, the created value is
 * turned into a date string that is kept for later calls, the collected flag is read from a
 * string, and the share path is joined with the server base from Constants.
 */
package com.solsanex.ndt.model;

import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.ndt.util.SimpleDate;
import com.solsanex.net.util.UrlFormatter;

public class Job {

    private String address;
    private String age;
    private String certificate;
    private String company;
    private String created;
    /**
     * Cache for getCreated; it stays null until created parses, so a value that fails to parse is
     * tried again on every call.
     */
    private String date;
    private String email;
    private String isShow;
    private String jobExperience;
    private String jobId;
    private String jobName;
    private String jobYear;
    private String mobile;
    private String projectExperience;
    private String remark;
    private String salary;
    private String school;
    private String sex;
    private String shareUrl;
    private String trueName;
    private String validTime;

    public String getJobId() {
        return jobId;
    }

    public String getCompany() {
        return company;
    }

    public String getJobName() {
        return jobName;
    }

    public String getAddress() {
        return address;
    }

    public String getSalary() {
        // TextUtils.isEmpty is true for both null and "", so either one gives the fixed label 面议
        // (negotiable); getOriginSalary returns the raw value instead.
        if (TextUtils.isEmpty(salary)) {
            return "面议";
        }
        return salary;
    }

    public String getOriginSalary() {
        return salary;
    }

    public String getCreated() {
        // Parse and format only once; after date is set, later changes to created are not seen.
        if (date == null) {
            SimpleDate simpleDate = SimpleDate.parseMilliSecondsFormat(created);
            // parseMilliSecondsFormat can return null, and then this call returns null.
            if (simpleDate != null) {
                date = simpleDate.dateString(true, "-");
            }
        }
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getTrueName() {
        return trueName;
    }

    public boolean isCollected() {
        // Only the exact string "1" counts as collected; null, "0" or any other text gives false.
        return "1".equals(isShow);
    }

    public String getJobExperience() {
        return jobExperience;
    }

    public String getProjectExperience() {
        return projectExperience;
    }

    public String getJobYear() {
        return jobYear;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getSex() {
        return sex;
    }

    public String getSchool() {
        return school;
    }

    public String getAge() {
        return age;
    }

    public String getShareUrl() {
        // The stored share path is passed to UrlFormatter.getUrl with the server base, not the
        // file server base that images use.
        return UrlFormatter.getUrl(Constants.getServer(), shareUrl);
    }

    public String getValidTime() {
        return validTime;
    }
}
