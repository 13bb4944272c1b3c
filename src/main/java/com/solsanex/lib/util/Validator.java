package com.solsanex.lib.util;

import com.solsanex.lib.view.IMessageView;

/**
 * 验证工具的工具方法
 */
public class Validator {

    /**
     * 验证是手机号是不是合法的, 合法会返回true
     *
     * @param phone 手机号
     * @return 是否是合法的手机号
     */
    public static boolean isPhone(String phone, IMessageView view) {
        // A null or whitespace-only number shows the empty message, not the format message.
        if (!isNotNull(phone, view, "手机号码不能为空")) {
            return false;
        }
        if (!RegexUtil.isMobilePhone(phone)) {
            view.showMessage("手机号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 验证字符串是不是数字，并且大于零, 合法会返回true
     *
     * @param str 要判断的字符串
     * @return 是否是大于零的数字
     */
    public static boolean isAboveZero(String str, IMessageView view, String nullMsg, String errorMsg) {
        if (!isNotNull(str, view, nullMsg)) {
            return false;
        }
        try {
            // Text that does not parse shows a fixed format message rather than errorMsg.
            double value = Double.parseDouble(str);
            return isAboveZero(value, view, errorMsg);
        } catch (NumberFormatException e) {
            view.showMessage("内容格式不正确");
            return false;
        }
    }

    /**
     * 验证数字是不是大于零, 合法会返回true
     *
     * @param value 要判断的数字
     * @return 是否是大于零
     */
    public static boolean isAboveZero(double value, IMessageView view, String errorMsg) {
        // Zero counts as invalid; NaN passes, because NaN <= 0 is false.
        if (value <= 0) {
            view.showMessage(errorMsg);
            return false;
        }
        return true;
    }

    /**
     * 验证对象是不是非空的, 合法会返回true
     *
     * @param str 要判断的对象
     * @return 对象是否非空
     */
    public static boolean isNotNull(Object str, IMessageView view, String msg) {
        if (str == null) {
            view.showMessage(msg);
            return false;
        }
        // Whitespace-only strings count as empty; other types are only checked for null.
        if (str instanceof String && ((String) str).trim().length() == 0) {
            view.showMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * 验证是不是合法的身份证, 合法会返回true
     *
     * @param number 身份证号码
     * @return 是否是合法的身份证号码
     */
    public static boolean isIdCard(String number, IMessageView view) {
        if (!isNotNull(number, view, "身份证不能为空")) {
            return false;
        }
        if (!RegexUtil.isIdCardNumber(number)) {
            view.showMessage("身份证格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 两个对象相等时提示msg并返回false
     *
     * @param o1  对象A
     * @param o2  对象B
     * @param <T> 实现了Comparable接口的对象
     * @return 对象之间是否不相等
     */
    public static <T> boolean isSame(Comparable<T> o1, Comparable<T> o2, IMessageView view, String msg) {
        // Returns false when the two are equal, so true means they differ.
        if (o1.compareTo((T) o2) == 0) {
            view.showMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * 两个对象不相等时提示msg并返回false
     *
     * @param o1  对象A
     * @param o2  对象B
     * @param <T> 实现了Comparable接口的对象
     * @return 对象之间是否相等
     */
    public static <T> boolean isNotSame(Comparable<T> o1, Comparable<T> o2, IMessageView view, String msg) {
        // Returns false when the two differ, so true means they are equal.
        if (o1.compareTo((T) o2) != 0) {
            view.showMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * 对象A比对象B小时提示msg并返回false
     *
     * @param o1  对象A
     * @param o2  对象B
     * @param <T> 实现了Comparable接口的对象
     * @return 对象A是否大于等于对象B
     */
    public static <T> boolean isSmallerThan(Comparable<T> o1, Comparable<T> o2, IMessageView view, String msg) {
        // Returns false when o1 is less than o2, so true means o1 >= o2.
        if (o1.compareTo((T) o2) < 0) {
            view.showMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * 对象A小于等于对象B时提示msg并返回false
     *
     * @param o1  对象A
     * @param o2  对象B
     * @param <T> 实现了Comparable接口的对象
     * @return 对象A是否大于对象B
     */
    public static <T> boolean isNoLargerThan(Comparable<T> o1, Comparable<T> o2, IMessageView view, String msg) {
        // Returns false when o1 <= o2, so true means o1 is strictly greater.
        if (o1.compareTo((T) o2) <= 0) {
            view.showMessage(msg);
            return false;
        }
        return true;
    }

    /**
     * 验证字符串是不是指定长度的, 合法会返回true
     *
     * @param str     字符串
     * @param minMax  指定长度
     * @param errMsg  错误的提示信息
     * @param msgView 信息提示视图
     * @return 是否是指定长度
     */
    public static boolean isLength(String str, int minMax, String errMsg, IMessageView msgView) {
        // Requires the length to be exactly minMax, for example minMax 6 accepts only 6
        // characters.
        return isLengthInRange(str, minMax, minMax, errMsg, msgView);
    }

    /**
     * 验证字符串是不是在指定长度的范围的, 合法会返回true
     *
     * @param str     字符串
     * @param min     范围的最小值
     * @param max     范围的最大值
     * @param errMsg  错误的提示信息
     * @param msgView 信息提示视图
     * @return 是否在指定长度范围
     */
    public static boolean isLengthInRange(String str, int min, int max, String errMsg, IMessageView msgView) {
        // Both bounds are inclusive; a null or blank string fails with the same errMsg.
        if (isNotNull(str, msgView, errMsg)) {
            if (str.length() >= min && str.length() <= max) {
                return true;
            }
            msgView.showMessage(errMsg);
        }
        return false;
    }
}
