/*
 * Headless platform fragment that LifecycleRegistry adds to an Activity or platform fragment. It
 * passes its own start, stop and destroy callbacks to a LifecycleManager, which relays them to the
 * registered listeners.
 */
package com.solsanex.net.request.lifecycle;

import android.app.Fragment;

public class FrameworkFragment extends Fragment implements Lifecycle {
    private LifecycleManager mManager = new LifecycleManager();
    @Override
    public void addListener(LifecycleListener listener) {
        mManager.addListener(listener);
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        mManager.removeListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mManager.onLifecycleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mManager.onLifecycleStop();
    }

    /**
     * Listeners get destroy after the fragment's own teardown has run, and the manager then drops
     * all of them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(this.getClass().getName() + " is destroyed");
        this.mManager.onLifecycleDestroy();
    }
}
