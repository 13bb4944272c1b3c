/*
 * Base for the app's MVP activities; it routes error display and the progress indicator to a
 * BaseHelper bound to the activity.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;

import com.solsanex.lib.ui.MvpActivity;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.util.BaseHelper;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.view.IErrorView;

public abstract class NdtBaseActivity<P extends NdtPresenter> extends MvpActivity<P> implements IErrorView {

    private BaseHelper mBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only after onCreate, so handleError, showProgress and stopProgress
        // must not run before it.
        mBaseHelper = new BaseHelper(this);
    }

    @Override
    public void handleError(BaseError error) {
        mBaseHelper.handleError(error);
    }

    @Override
    public void showProgress() {
        mBaseHelper.showProgress();
    }

    @Override
    public void stopProgress() {
        mBaseHelper.stopProgress();
    }

    @Override
    protected void onPause() {
        // The helper is told about the pause before the framework's own pause runs.
        mBaseHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
