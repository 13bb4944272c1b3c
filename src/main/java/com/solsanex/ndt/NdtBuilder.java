/*
 * Builds request parameters for the app's server. The URL is the server base plus a path, and
 * prepare adds common fields plus a signature taken from the stored login.
 */
package com.solsanex.ndt;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsanex.lib.util.EncryptUtil;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.User;
import com.solsanex.net.ApplicationHolder;
import com.solsanex.net.request.RequestParams;
import com.solsanex.net.util.UrlFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NdtBuilder extends RequestParams.Builder {

	private String userName;
	private String password;

	public NdtBuilder(String path) {
		url(UrlFormatter.getUrl(Constants.getServer(), path));
		final User user = DataManager.getDataManager().getUser();
		if (user != null) {
			userName = user.getUsername();
			password = user.getPassword();
		} else {
			final SharedPreferences preferences = ApplicationHolder.application.getSharedPreferences(
					"com.solsanex.ndt.activity.LoginActivity", Context.MODE_PRIVATE);
			userName = preferences.getString("username", null);
			password = preferences.getString("password", null);
		}
	}

	@Override
	protected void prepare() {
		cls(getParserClass());
		param("appType", "1");
		param("version", "1");
		param("versionCode", String.valueOf(DataManager.versionCode));
		param("deviceId", DataManager.imei);
		param("loginName", userName);
		final String timestap = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
				.format(new Date());
		param("timestamp", timestap);
		if (password != null) {
			// sign is the uppercased MD5 of the same timestamp string sent above, the password and
			// a fixed suffix; with no password, sign is left out.
			param("sign", EncryptUtil.MD5(timestap + password + "@ydkb").toUpperCase());
		}
	}

	/**
	 * Subclasses override this to parse replies into another class.
	 */
	protected Class getParserClass() {
		return Response.class;
	}
}
