/*
 * Base presenter holding the view given at construction and the host set by the final attach
 * method; start and stop are empty hooks for subclasses.
 */
package com.solsanex.lib.presenter;

import com.solsanex.lib.view.MvpView;

public class BasePresenter<V extends MvpView> implements MvpPresenter {

    private V mView;

    private Object mHost;

    public BasePresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    @Override
    public final void attach(Object host) {
        mHost = host;
    }

    public Object getHost() {
        return mHost;
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }
}
