package com.solsanex.net.request.lifecycle;

import com.solsanex.net.request.RequestCallback;
import com.solsanex.net.view.IProgress;

/**
 * 给网络框架的requestCallback添加LifecycleListener，这样，当页面返回之后。
 * 查找路线就可以变成：request ---> RequestCallback --> viewContainer -- > 容器
 *
 * 这样，取消底层请求的流程就变得可行。
 *
 * @param <T>
 */
public abstract class LifecycleRequestCallback<T> implements RequestCallback<T>, LifecycleListener {
    /**
     * May be null when no progress view is given; cleared on destroy.
     */
    private IProgress mProgress;

    public LifecycleRequestCallback(IProgress progress) {
        this.mProgress = progress;
    }

    public IProgress getProgress() {
        return this.mProgress;
    }

    @Override
    public void onLifecycleStart() {

    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onLifecycleDestroy() {
        // Runs when the container is destroyed. The progress reference is dropped so the view can
        // be collected, and mark(true) flags the request as cancelled.
        System.out.println("container is destroyed, cancel pending requests");
        //help gc collection mProgress just in case this callback is cached somewhere
        mProgress = null;
        //cancel pending requests
        mark(true);
    }
}
