package com.solsanex.net.request.lifecycle;

import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.DataSource;

/**
 * DataSource现在也具备的生命周期的特性
 *
 * @see LifecycleListener
 * @see DataSource
 *
 *
 */
public class LifecycleDataSource implements LifecycleListener {

    private DataSource mDataSource;

    public LifecycleDataSource(DataSource dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public void onLifecycleStart() {

    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onLifecycleDestroy() {
        // The DataSource is destroyed before it is unregistered, and the field is then cleared, so
        // a second destroy call would throw NullPointerException.
        this.mDataSource.destroy();
        DataRepository.get().unregister(this.mDataSource);
        //help gc collection mDataSource just in case mLifecycleDataSource is cached somewhere, such as Activity
        mDataSource = null;
    }

}
