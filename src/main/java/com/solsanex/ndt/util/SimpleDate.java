package com.solsanex.ndt.util;

import java.util.Calendar;

/**
 * The date and time fields of a Calendar, formatted for display.
 */
public class SimpleDate {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public SimpleDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs 0 to 23, not a 12-hour clock.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * The date of epoch milliseconds given as text; null when the text is no number.
     */
    public static SimpleDate parseMilliSecondsFormat(String milliSeconds) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The date is read in the device's default time zone. Null text also throws
            // NumberFormatException, so it gives null as well.
            calendar.setTimeInMillis(Long.parseLong(milliSeconds));
            return new SimpleDate(calendar);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * E.g. "2026-01-05" with pad, "2026-1-5" without.
     */
    public String dateString(boolean pad, String separator) {
        return year + separator + format(month, pad) + separator + format(day, pad);
    }

    /**
     * E.g. "08:05:09", or "08:05" without seconds.
     */
    public String timeString(boolean pad, String separator, boolean withSeconds) {
        String time = format(hour, pad) + separator + format(minute, pad);
        return withSeconds ? time + separator + format(second, pad) : time;
    }

    /**
     * E.g. "2026年1月5日 08:05".
     */
    public String chineseFormat() {
        return year + "年" + month + "月" + day + "日 " + timeString(true, ":", false);
    }

    private static String format(int value, boolean pad) {
        // Pads only one-digit values: 5 gives "05", while 12 stays "12".
        return pad && value < 10 ? "0" + value : String.valueOf(value);
    }
}
