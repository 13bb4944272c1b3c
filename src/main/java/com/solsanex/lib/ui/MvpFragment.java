package com.solsanex.lib.ui;

import android.os.Bundle;

import com.solsanex.lib.presenter.MvpPresenter;

/**
 * Page with a presenter: it exists from onCreate on, before the view is created, and is stopped
 * when the page is destroyed.
 */
public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment {

    private P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the presenter outlives view recreation within the same fragment
        // instance.
        mPresenter = createPresenter();
        mPresenter.attach(this);
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        // Stopped in onDestroy, not onDestroyView, which matches that lifetime.
        mPresenter.stop();
        super.onDestroy();
    }
}
