package com.solsanex.net.request.lifecycle;

/**
 * Implemented by both container fragments so the registry can add and remove listeners the same
 * way.
 */
interface Lifecycle {
    /**
     * 添加监听
     * @param listener
     */
    void addListener(LifecycleListener listener);

    /**
     * 移除监听
     * @param listener
     */
    void removeListener(LifecycleListener listener);
}
