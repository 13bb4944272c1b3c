/*
 * Scans storage for JPEG and PNG files, stores their paths in an image database and reports
 * through a Handler. run() rebuilds the database when a "dirty" preference is set or the table is
 * empty; otherwise it sends the stored list. The volatile cancel flag, set from another thread,
 * stops the recursive walk and leaves the data marked dirty. Message codes are 1 for each visited
 * name, 2 for each image path, 3 for the scan time in milliseconds and 4 for the stored path list.
 */
package com.solsanex.ndt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.solsanex.lib.util.DataUtil;
import com.solsanex.lib.util.SystemVersionUtil;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.ImageDB;

import java.io.File;
import java.util.List;

public class ImageSearcher implements Runnable {
	private ImageDB mImageDB;
	private Handler mHandler;
	private volatile boolean cancel;
	private Context mContext;

	/**
	 * The context must also implement IPreferenceView, since run() casts it to read preferences.
	 */
	public ImageSearcher(Context context, Handler handler) {
		this.mContext = context;
		mImageDB = new ImageDB(context);
		mHandler = handler;
	}

	@Override
	public void run() {
		// 检查数据是否脏化了
		SharedPreferences preference = ((IPreferenceView) mContext)
				.getPreference(Constants.GLOBAL_PREFERENCE);
		// A missing key defaults to true, so the first run always rebuilds from scratch.
		if (preference.getBoolean("dirty", true)) {
			mImageDB.deleteAll();
			queryAll();
			SharedPreferences.Editor editor = preference.edit();
			// Cleared only after a scan that was not cancelled, so an interrupted rebuild runs again
			// next time.
			editor.putBoolean("dirty", cancel);
			editor.apply();
		} else {
			// 开始check有没有在数据库，如果没有查询并存入数据库，如果有，立即返回
			List<String> paths = mImageDB.getAllImages();
			if (DataUtil.isEmpty(paths)) {
				queryAll();
				// A cancelled scan leaves the database partial, so it is rebuilt next time.
				if (cancel) {
					preference.edit().putBoolean("dirty", true).apply();
				}
			} else {
				if (!cancel) {
					mHandler.sendMessage(
							Message.obtain(mHandler, 4, paths));
				}
			}
		}
	}

	private void queryAll() {
		long start = System.currentTimeMillis();
		// From KitKat on, there is one app-specific directory per storage volume. Stripping the
		// app suffix turns /storage/emulated/0/Android/data/<package>/files/DCIM into
		// /storage/emulated/0/DCIM.
		if (SystemVersionUtil.hasKitkat()) {
			final String directories[] = new String[]{
					Environment.DIRECTORY_DCIM,
					Environment.DIRECTORY_PICTURES
			};
			for (String directory : directories) {
				File[] rootDirs = mContext.getExternalFilesDirs(directory);
				if (rootDirs != null && rootDirs.length > 0) {
					for (File rootDir : rootDirs) {
						if (rootDir != null) {
							String path = rootDir.getPath();
							String pathToCompare = "/Android/data/" + mContext.getPackageName()
									+ "/files";
							//去掉"/Android/data/包名/files"后看做一个正常的目录搜索
							path = path.replace(pathToCompare, "");
							findAllImages(new File(path));
						}
					}
				}
			}

			//新增DOCUMENTS路径
			findAllImages(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));

		} else {
			findAllImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
			findAllImages(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		}
		findAllImages(mContext.getFilesDir());
		findAllImages(mContext.getCacheDir());
		// Flushed before the elapsed time is reported, which is sent even after a cancel.
		mImageDB.flush();
		long time = System.currentTimeMillis() - start;
		mHandler.sendMessage(Message.obtain(mHandler, 3, time));
	}

	public void cancel() {
		cancel = true;
	}

	private void findAllImages(File root) {
		// 判断文件是否存在
		if (!root.exists()) {
			return;
		}
		File[] files = root.listFiles();
		// 无法读取的目录
		if (files == null) {
			return;
		}
		// Subdirectories are collected and walked only after every entry here is handled, so a
		// folder's images come before its children's.
		File[] dirs = null;
		for (File file : files) {
			if (cancel) {
				return;
			}
			// 发送当前搜索到的文件
			mHandler.sendMessage(Message.obtain(mHandler, 1,
					file.getName()));
			if (file.isDirectory()) {
				String name = file.getName();
				if (!name.startsWith(".")) {
					dirs = addDir(dirs, file);
				}
			} else {
				String name = file.getName();
				// The extension check is case-sensitive, so .JPG is skipped; files of 0 or 1 byte
				// are ignored.
				if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && file
						.length() > 1) {
					// 发送找到的图片
					mImageDB.insert(file);
					mHandler.sendMessage(Message.obtain(mHandler, 2,
							file.getPath()));
				}
			}
		}
		if (dirs != null) {
			for (File dir : dirs) {
				if (!cancel) {
					findAllImages(dir);
				}
			}
		}
	}

	/**
	 * Grows the array by one per directory, copying the old entries; a null array becomes a
	 * one-element array.
	 */
	private File[] addDir(File[] dirs, File dir) {
		if (dirs == null) {
			dirs = new File[1];
		} else {
			File[] result = new File[dirs.length + 1];
			System.arraycopy(dirs, 0, result, 0, dirs.length);
			dirs = result;
		}
		dirs[dirs.length - 1] = dir;
		return dirs;
	}
}
