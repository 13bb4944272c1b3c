/*
 * Stand-in for the QQ open SDK's Tencent entry point, which no registry here serves. There is no
 * QQ app on this machine to share through, so every share is answered on the listener with
 * onError, as the SDK does when QQ is missing.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
        // Nothing here collects device data, so there is nothing to hold back.
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError("未安装QQ，无法分享"));
    }
}
