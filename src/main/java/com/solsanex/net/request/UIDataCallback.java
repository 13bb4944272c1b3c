package com.solsanex.net.request;

import android.os.Handler;
import android.os.Looper;

import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.callback.DataCallback;
import com.solsanex.net.request.lifecycle.LifecycleRegistry;
import com.solsanex.net.request.lifecycle.LifecycleRequestCallback;
import com.solsanex.net.view.IProgress;

/**
 * Hands every call of a worker on to the real callback on the main thread, showing the progress
 * from start to finish. Success and error also finish the request. Once the request is marked
 * cancelled, or the real callback is, results and progress are dropped but the finish still comes.
 */
public class UIDataCallback<T> implements RequestCallback<T>
{
    /**
     * One handler on the main looper serves every instance.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final RequestCallback<T> mReal;
    private final IProgress mProgress;
    private final Object mHost;
    /**
     * Written by mark on any thread and read on the main thread.
     */
    private volatile boolean mCanceled;

    public UIDataCallback(RequestCallback<T> real, IProgress progress, Object host)
    {
        mReal = real;
        mProgress = progress;
        mHost = host;
    }

    @Override
    public void onStart()
    {
        HANDLER.post(() ->
        {
            IProgress progress = progress();
            if (progress != null)
            {
                progress.showProgress();
            }
            mReal.onStart();
        });
    }

    @Override
    public void onSuccess(T data)
    {
        HANDLER.post(() ->
        {
            // Checked at delivery rather than when posted, so a cancel made in between still drops
            // the result.
            if (!isCanceled())
            {
                mReal.onSuccess(data);
            }
            // Runs even when cancelled, so the progress is always hidden and onFinish always
            // called.
            finish();
        });
    }

    @Override
    public void onError(BaseError error)
    {
        HANDLER.post(() ->
        {
            if (!isCanceled())
            {
                mReal.onError(error);
            }
            finish();
        });
    }

    @Override
    public void onProgress(long count, long total, String msg)
    {
        HANDLER.post(() ->
        {
            if (!isCanceled())
            {
                mReal.onProgress(count, total, msg);
            }
        });
    }

    @Override
    public void onFinish()
    {
        HANDLER.post(this::finish);
    }

    @Override
    public void mark(boolean cancel)
    {
        mCanceled = cancel;
    }

    private boolean isCanceled()
    {
        return mCanceled || (mReal instanceof DataCallback && ((DataCallback) mReal).isCanceled());
    }

    /**
     * A lifecycle callback is asked again, since it lets go of its progress when its host is
     * destroyed.
     */
    private IProgress progress()
    {
        return mReal instanceof LifecycleRequestCallback ? ((LifecycleRequestCallback) mReal).getProgress() : mProgress;
    }

    private void finish()
    {
        IProgress progress = progress();
        if (progress != null)
        {
            progress.stopProgress();
        }
        mReal.onFinish();
        // Unregistered after onFinish, so the host is still registered while onFinish runs.
        if (mHost != null && mReal instanceof LifecycleRequestCallback)
        {
            LifecycleRegistry.unregister(mHost, (LifecycleRequestCallback) mReal);
        }
    }
}
