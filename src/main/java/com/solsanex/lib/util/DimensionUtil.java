/*
 * Converts dp to pixels by screen density, rounding to nearest; 3dp at density 1.5 gives 5.
 */
package com.solsanex.lib.util;

import android.content.Context;

public class DimensionUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
