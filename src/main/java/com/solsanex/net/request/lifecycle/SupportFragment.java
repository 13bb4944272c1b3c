/*
 * Support-library counterpart of FrameworkFragment: a headless fragment that LifecycleRegistry
 * places in a FragmentActivity or support fragment. It relays onStart, onStop and onDestroy to its
 * LifecycleManager and so to every registered listener.
 */
package com.solsanex.net.request.lifecycle;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment implements Lifecycle {
    /**
     * Each instance has its own manager, which holds the listeners registered on this host until
     * onDestroy clears them.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println(this.getClass().getName() + " is destroyed");
        this.mManager.onLifecycleDestroy();
    }
}
