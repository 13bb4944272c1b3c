/*
 * Each check compares the running SDK level with a release's version code and is true on that
 * release and any later one; for example, hasLollipop is true on API 21 and above.
 */
package com.solsanex.lib.util;

import android.os.Build;

public class SystemVersionUtil {

    public static boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
