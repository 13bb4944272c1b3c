/*
 * Process-wide singleton reached through getDataManager, with the user as instance state and
 * version, device id and screen width as static fields. setAppBaseData must run with a context
 * before those statics are read; until then they hold zero or null.
 */
package com.solsanex.ndt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solsanex.ndt.model.User;

/**
 * Holds the logged-in user (null for a guest) and the device and version data sent with every
 * request.
 */
public class DataManager {

	public static int versionCode;
	public static String versionName;
	public static String imei;
	public static int deviceWidth;

	private static final DataManager sDataManager = new DataManager();

	private User mUser;

	public static DataManager getDataManager() {
		return sDataManager;
	}

	public User getUser() {
		return mUser;
	}

	public void setUser(User user) {
		mUser = user;
	}

	/**
	 * Does nothing for a guest, since there is no user to update.
	 */
	public void setUid(String uid) {
		if (mUser != null) {
			mUser.setUid(uid);
		}
	}

	/**
	 * Whether the given uid is the logged-in user's.
	 */
	public boolean isSame(String uid) {
		// False for a guest or a null uid, so two nulls never count as the same user.
		return mUser != null && uid != null && uid.equals(mUser.getUid());
	}

	public void setAppBaseData(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The device id stored here is Settings.Secure.ANDROID_ID.
		imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}
