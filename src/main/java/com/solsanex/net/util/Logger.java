/*
 * Writes debug and error messages to Android's log under one tag, logging null as "null".
 */
package com.solsanex.net.util;

import android.util.Log;

public class Logger
{
    private static final String TAG = "solsanex.net";

    public static void d(String msg)
    {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg)
    {
        Log.e(TAG, String.valueOf(msg));
    }
}
