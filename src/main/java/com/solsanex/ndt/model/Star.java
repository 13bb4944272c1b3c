/*
 * Holds a month and a star count, and shows the month with a fixed suffix.
 */
package com.solsanex.ndt.model;

public class Star {

    private String month;
    private int count;

    public String getMonth() {
        // For example "3" gives "3月星星"; a null month gives "null月星星".
        return month + "月星星";
    }

    public int getCount() {
        return count;
    }
}
