/*
 * Wraps SDK setup and storage helpers. init starts analytics and JPush, then makes push match the
 * saved on/off flag. That flag lives in the ndt_push preference file under the key push and
 * defaults to on.
 */
package com.solsanex.ndt;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.solsanex.net.ApplicationHolder;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

public class SdkUtil {

	public static void init(Application application) {
		TCAgent.init(application);
		TCAgent.setReportUncaughtExceptions(true);
		StatService.setAuthorizedState(application, true);
		JPushInterface.init(application);
		if (isPushOpen()) {
			// Reads ApplicationHolder.application rather than the argument, so the holder must be
			// set before init runs.
			if (JPushInterface.isPushStopped(ApplicationHolder.application)) {
				JPushInterface.resumePush(ApplicationHolder.application);
			}
		} else {
			JPushInterface.stopPush(ApplicationHolder.application);
		}
	}

	public static File getFileDir(Context context) {
		// Android 10 and later get the app-specific Documents directory; older versions use an ndt
		// folder at the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
		} else {
			return new File(Environment.getExternalStorageDirectory(), "ndt");
		}
	}

	public static Uri getFileUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
		} else {
			return Uri.fromFile(file);
		}
	}

	public static boolean isPushOpen() {
		return ApplicationHolder.application
				.getSharedPreferences("ndt_push", Context.MODE_PRIVATE)
				.getBoolean("push", true);
	}

	/**
	 * Saves the push open state and stops or resumes JPush accordingly.
	 *
	 * @param open whether push is enabled
	 */
	public static void setPushState(boolean open) {
		ApplicationHolder.application
				.getSharedPreferences("ndt_push", Context.MODE_PRIVATE)
				.edit()
				.putBoolean("push", open)
				.apply();
		if (open) {
			if (JPushInterface.isPushStopped(ApplicationHolder.application)) {
				JPushInterface.resumePush(ApplicationHolder.application);
			}
		} else {
			JPushInterface.stopPush(ApplicationHolder.application);
		}
	}
}
