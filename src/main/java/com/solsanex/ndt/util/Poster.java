/*
 * Runs jobs one at a time on a single background thread and posts runnables to the main thread's
 * looper.
 */
package com.solsanex.ndt.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 管理耗时的工作线程，与主线程交互
 */
public final class Poster {

	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public Poster() {
	}


	public Future<?> work(Runnable runnable) {
		return mExecutor.submit(runnable);
	}


	public void postUI(Runnable runnable) {
		mHandler.post(runnable);
	}


	/**
	 * Jobs already queued still finish after shutdown, but later work() calls are rejected.
	 */
	public void stop() {
		mExecutor.shutdown();
	}

}
