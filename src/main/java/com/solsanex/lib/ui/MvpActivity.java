package com.solsanex.lib.ui;

import android.os.Bundle;

import com.solsanex.lib.presenter.MvpPresenter;

/**
 * Screen with a presenter: it is created and attached in onCreate and stopped when the screen is
 * destroyed. Screens start it themselves once their views exist.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity {

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter runs after super.onCreate and before any view exists. It must not return
        // null, since attach is called on the result.
        mPresenter = createPresenter();
        mPresenter.attach(this);
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before super.onDestroy, while the screen still exists.
        mPresenter.stop();
        super.onDestroy();
    }
}
