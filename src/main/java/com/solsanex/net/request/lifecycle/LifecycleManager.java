/*
 * Keeps the listeners of one host fragment and the last lifecycle state it saw. It fans each
 * start, stop or destroy event out to every listener, and brings a newly added listener up to date
 * at once.
 */
package com.solsanex.net.request.lifecycle;

import java.util.HashSet;
import java.util.Set;

class LifecycleManager implements Lifecycle, LifecycleListener {
    /**
     * 对应的监听事件
     */
    private final Set<LifecycleListener> mLifecycleListeners = new HashSet<>();
    /**
     * state
     */
    private boolean isStarted;
    /**
     * Once set it is never reset, so any listener added after destruction is destroyed
     * immediately.
     */
    private boolean isDestroyed;


    @Override
    public void addListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        // Before any start, isStarted is false, so a fresh listener gets onLifecycleStop. A
        // listener that is already present is not stored twice, but it still receives this replay
        // callback.
        mLifecycleListeners.add(listener);
        /**
         * 这里直接进行回调，用于马上更新监听的状态
         */

        if (isDestroyed) {
            listener.onLifecycleDestroy();
        } else if (isStarted) {
            listener.onLifecycleStart();
        } else {
            listener.onLifecycleStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        if (listener != null) {
            mLifecycleListeners.remove(listener);
        }
    }

    @Override
    public void onLifecycleStart() {
        this.isStarted = true;
        synchronized (mLifecycleListeners) {
            for (LifecycleListener lifecycleListener : mLifecycleListeners) {
                lifecycleListener.onLifecycleStart();
            }
        }
    }

    @Override
    public void onLifecycleStop() {
        this.isStarted = false;
        synchronized (mLifecycleListeners) {
            for (LifecycleListener lifecycleListener : mLifecycleListeners) {
                lifecycleListener.onLifecycleStop();
            }
        }
    }

    @Override
    public void onLifecycleDestroy() {
        this.isDestroyed = true;
        synchronized (mLifecycleListeners) {
            for (LifecycleListener lifecycleListener : mLifecycleListeners) {
                lifecycleListener.onLifecycleDestroy();
            }
        }
        // Clearing after the loop rather than inside it keeps the set unchanged while it is
        // iterated; afterwards the manager holds no listeners.
        this.mLifecycleListeners.clear();
    }
}
