package com.solsanex.ndt;

/**
 * A bunch of constants.
 */
public class Constants {

    private static final String TEST = "http://203.0.113.10:8086";
    private static final String PRODUCT = "http://203.0.113.10:8086";
    public static final String GLOBAL_PREFERENCE = "global_preference";

    public static final int ANIMATION_DURATION = 200;

    /**
     * Built on getDomain, so the ndt.domain property also moves file URLs.
     */
    public static String getFileServer() {
        return getDomain() + "/files";
    }

    /**
     * Built on getDomain, so the ndt.domain property also moves the API base URL.
     */
    public static String getServer() {
        return getDomain() + "/test/app";
    }

    /**
     * The system property ndt.domain, when set, points the app at another server.
     */
    public static String getDomain() {
        return System.getProperty("ndt.domain", PRODUCT);
    }

}
