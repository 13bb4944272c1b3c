/*
 * Base activity that ties a CountUtil countdown to the activity lifecycle. It pauses the count in
 * onPause and resumes it in onResume, subclasses start it with startCount, and ticks and the end
 * arrive at counting and finishCounting, which subclasses override. isPaused reports whether the
 * most recent call was a pause.
 */
package com.solsanex.ndt.activity;

import com.solsanex.lib.util.CountUtil;
import com.solsanex.ndt.presenter.NdtPresenter;

public abstract class CountActivity<P extends NdtPresenter> extends NdtBaseActivity<P> implements CountUtil.CountingListener {
    private boolean isPaused;
    private CountUtil mCountUtil;

    protected void startCount(int seconds) {
        if (mCountUtil == null) {
            // The timer is created on the first start and reused for later starts.
            mCountUtil = new CountUtil(this);
        }
        isPaused = false;
        mCountUtil.startWithSeconds(seconds);
    }

    protected void pause() {
        if (mCountUtil != null) mCountUtil.pause();
        isPaused = true;
    }

    protected void resume() {
        if (mCountUtil != null) mCountUtil.resume(false);
        isPaused = false;
    }

    /**
     * stop does not change isPaused.
     */
    protected void stop() {
        if (mCountUtil != null) mCountUtil.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display before any startCount; mCountUtil is still null
        // then, so only the flag changes.
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void counting(int hours, int minutes, int seconds) {
    }

    @Override
    public void finishCounting() {
    }

    public boolean isPaused() {
        return isPaused;
    }
}
