/*
 * Opens WebActivity on one of two fixed pages under the current domain, passing the full address
 * in the url extra. Because getDomain is used, the ndt.domain system property changes these
 * targets too.
 */
package com.solsanex.ndt;

import android.content.Context;
import android.content.Intent;

import com.solsanex.ndt.activity.WebActivity;

public class PrivacyUtil {

	public static void privacy(Context context) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", Constants.getDomain() + "/test/app/company/zhengce.htm");
		context.startActivity(intent);
	}

	public static void agreement(Context context) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", Constants.getDomain() + "/test/app/company/xieyi.htm");
		context.startActivity(intent);
	}
}
