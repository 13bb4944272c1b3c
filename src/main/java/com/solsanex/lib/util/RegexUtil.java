package com.solsanex.lib.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 11 digits starting with 13 to 19
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 15 digits, or 17 digits followed by a digit or X
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    public static boolean isMobilePhone(String phone) {
        // Surrounding spaces are trimmed before matching. Null gives false.
        return phone != null && MOBILE_PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isIdCardNumber(String number) {
        // A lowercase x is accepted as well as X.
        return number != null && ID_CARD.matcher(number.trim()).matches();
    }
}
