/*
 * Validates user-entered form fields and reports each failure to an IErrorView as a parameter
 * error built by ErrorFactory. Every check returns true on success. On failure it calls
 * view.handleError once with a message and returns false, so callers can chain checks with && and
 * stop at the first problem. Most checks call isNotNull first, which sends the empty-input message
 * before any format check runs.
 */
package com.solsanex.ndt.util;

import com.solsanex.lib.util.RegexUtil;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.view.IErrorView;

import java.util.List;

public class Validator {

    public static boolean isPhone(String phone, IErrorView view) {
        // Runs before the regex so null or "" never reaches it and gets its own message.
        if (!isNotNull(phone, view, "手机号不能为空")) {
            return false;
        }
        if (!RegexUtil.isMobilePhone(phone)) {
            view.handleError(ErrorFactory.paramError("手机号码格式不正确"));
            return false;
        }
        return true;
    }

    public static boolean isAboveZero(String num, IErrorView view, String nullMsg, String zeroMsg) {
        if (!isNotNull(num, view, nullMsg)) {
            return false;
        }
        try {
            // Example: "0" or "-2.5" report zeroMsg, while "abc" throws and reports the format
            // message; parseDouble trims surrounding spaces, so " 3 " passes.
            if (Double.parseDouble(num) <= 0) {
                view.handleError(ErrorFactory.paramError(zeroMsg));
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            view.handleError(ErrorFactory.paramError("输入的内容格式不正确"));
            return false;
        }
    }

    /**
     * Only List and String get an emptiness check; any other non-null object passes, and a blank "
     * " string counts as filled.
     */
    public static boolean isNotNull(Object obj, IErrorView view, String errorMsg) {
        if (obj == null) {
            view.handleError(ErrorFactory.paramError(errorMsg));
            return false;
        } else if (obj instanceof List) {
            if (((List) obj).size() == 0) {
                view.handleError(ErrorFactory.paramError(errorMsg));
                return false;
            }
        } else if (obj instanceof String) {
            if (((String) obj).length() == 0) {
                view.handleError(ErrorFactory.paramError(errorMsg));
                return false;
            }
        }
        return true;
    }

    public static boolean isIdCard(String idCard, IErrorView view) {
        if (!isNotNull(idCard, view, "身份证不能为空")) {
            return false;
        }
        if (!RegexUtil.isIdCardNumber(idCard)) {
            view.handleError(ErrorFactory.paramError("身份证格式不正确"));
            return false;
        }
        return true;
    }

    public static boolean isSame(String str1, String str2, IErrorView view, String errorMsg) {
        // str1 must be non-null, while a null str2 simply counts as different.
        if (!str1.equals(str2)) {
            view.handleError(ErrorFactory.paramError(errorMsg));
            return false;
        }
        return true;
    }

    public static boolean isNotSame(String str1, String str2, IErrorView view, String errorMsg) {
        if (str1.equals(str2)) {
            view.handleError(ErrorFactory.paramError(errorMsg));
            return false;
        }
        return true;
    }

    public static boolean isLength(String str, int length, String errorMsg, IErrorView view) {
        // Example: length 6 accepts "123456" and rejects "12345" with the same message.
        return isLengthInRange(str, length, length, errorMsg, view);
    }

    public static boolean isLengthInRange(String str, int min, int max, String errorMsg, IErrorView view) {
        // Bounds are inclusive, and one errorMsg covers both empty and out-of-range input; since
        // empty strings fail isNotNull, min 0 still rejects "".
        if (isNotNull(str, view, errorMsg)) {
            if (str.length() >= min && str.length() <= max) {
                return true;
            } else {
                view.handleError(ErrorFactory.paramError(errorMsg));
                return false;
            }
        }
        return false;
    }

    public static boolean isUrl(String url, String errorMsg, IErrorView view) {
        if (isNotNull(url, view, errorMsg)) {
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                view.handleError(ErrorFactory.paramError(errorMsg));
                return false;
            }
            return true;
        }
        return false;
    }
}
