/*
 * Base request callback that records a cancellation flag and supplies empty start, progress and
 * finish hooks, so a subclass only has to implement the result methods of RequestCallback.
 */
package com.solsanex.net.request.callback;

import com.solsanex.net.request.lifecycle.LifecycleRequestCallback;
import com.solsanex.net.view.IProgress;

/**
 * 处理成功业务流程
 *
 * @param <R>
 */
public abstract class DataCallback<R> extends LifecycleRequestCallback<R> {
    private boolean isCanceled;

    public DataCallback(IProgress progress) {
        super(progress);
    }

    public DataCallback() {
        this(null);
    }

    public boolean isCanceled() {
        return this.isCanceled;
    }

    /**
     * Called with true from LifecycleRequestCallback.onLifecycleDestroy when the host container is
     * destroyed. A later call with false clears the flag again, and only true prints a message.
     */
    @Override
    public void mark(boolean cancel) {
        this.isCanceled = cancel;
        if (this.isCanceled) {
            System.out.println("mark request as cancelled");
        }
    }

    /**
     * 请求被开始
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long progress, long total, String message) {
    }

    /**
     * 请求被结束，不一定是成功或者失败的业务逻辑，它仅仅标识网络请求被结束了，就直接进入了onFinish方法。
     * 这里是真正的网络请求被结束的地方
     */
    @Override
    public void onFinish() {
    }
}
