package com.solsanex.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread and reports each second as hours, minutes and
 * seconds left.
 */
public class CountUtil {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private CountingListener mListener;

    private int mSeconds;

    private boolean mRunning;

    private boolean mPaused;

    /**
     * Each tick reports the current seconds and then decrements. E.g. a start of 3 reports 3, 2
     * and 1 a second apart, then finishCounting one second after 1.
     */
    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A start of zero or less reports the end at once, with no count.
            if (mSeconds <= 0) {
                mRunning = false;
                mListener.finishCounting();
                return;
            }
            // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
            mListener.counting(mSeconds / 3600, mSeconds % 3600 / 60, mSeconds % 60);
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public CountUtil(CountingListener listener) {
        mListener = listener;
    }

    /**
     * Starts again from the given seconds; the first count is reported at once.
     */
    public void startWithSeconds(int seconds) {
        // Clearing any pending tick keeps a restart from running two tick chains.
        mHandler.removeCallbacks(mTick);
        mSeconds = seconds;
        mRunning = true;
        mPaused = false;
        mTick.run();
    }

    /**
     * Holds the time left. Does nothing when no count is running.
     */
    public void pause() {
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mPaused = true;
        }
    }

    /**
     * Continues a paused count.
     *
     * @param immediately report the time left at once instead of after the next second
     */
    public void resume(boolean immediately) {
        if (!mPaused) {
            return;
        }
        mPaused = false;
        if (immediately) {
            mTick.run();
        } else {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /**
     * Drops the count without reporting its end.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        mPaused = false;
        mSeconds = 0;
    }

    public interface CountingListener {

        void counting(int hours, int minutes, int seconds);

        void finishCounting();
    }
}
