/*
 * Presenter contract: attach to a host object, plus start and stop hooks.
 */
package com.solsanex.lib.presenter;

public interface MvpPresenter {
    /**
     * @param host 持有这个presenter的对象
     */
    void attach(Object host);

    void start();

    void stop();

}
