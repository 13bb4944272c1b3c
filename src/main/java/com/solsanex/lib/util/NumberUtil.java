package com.solsanex.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class NumberUtil {

    /**
     * @return the value with exactly the given number of fraction digits, e.g. 3.14159 and 1 give
     * "3.1"
     */
    public static String format(double value, int fractionDigits) {
        // Uses the default locale, so the decimal separator may be a comma. %f rounds half up.
        return String.format(Locale.getDefault(), "%." + fractionDigits + "f", value);
    }

    /**
     * s must not be null.
     */
    public static float parseFloat(String s, float def) {
        // An empty field, or a lone "-" or ".", is text still being typed and gives the default;
        // other text that is not a number throws NumberFormatException.
        if (s.length() == 0 || s.equals("-") || s.equals(".")) return def;
        // Anything Float.parseFloat accepts passes, such as "1e3" or text with surrounding spaces.
        return Float.parseFloat(s);
    }

    public static float parseFloat(String s) {
        return parseFloat(s, 0);
    }

    public static String format2f(double value) {
        return format(value, 2);
    }

    public static String format3f(double value) {
        return format(value, 3);
    }

    /**
     * @return the value rounded to at most the given number of fraction digits, without trailing
     * zeros, e.g. 2.50 and 2 give "2.5", 3.0 gives "3"
     */
    public static String formatAppendFraction(double value, int fractionDigits) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 at 2 digits rounds
        // to 2.68.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(fractionDigits, RoundingMode.HALF_UP);
        // A zero after rounding, e.g. 0.004 at 2 digits, is returned as "0" directly.
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }
}
