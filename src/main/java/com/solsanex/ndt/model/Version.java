/*
 * Holds the version number and download link from a version check, and compares that number with
 * the running app's.
 */
package com.solsanex.ndt.model;

import com.solsanex.ndt.DataManager;

public class Version {

    private int appVersion;
    private String appUrl;

    public boolean isNewer() {
        // Strictly greater, so an equal version code gives false.
        return appVersion > DataManager.versionCode;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
