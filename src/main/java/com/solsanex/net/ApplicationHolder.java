/*
 * Keeps one Application in a public static field for global access.
 */
package com.solsanex.net;

import android.app.Application;

public class ApplicationHolder {

    public static Application application;

}
