package com.solsanex.ndt.fragment;

import android.os.Bundle;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.lib.ui.MvpFragment;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.util.BaseHelper;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.view.IErrorView;

/**
 * Base for the app's fragments, the twin of NdtBaseActivity: errors and the progress indicator go
 * through one BaseHelper on the host activity.
 */
public abstract class NdtBaseFragment<P extends NdtPresenter> extends MvpFragment<P> implements IErrorView {

    private BaseHelper mBaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built in onCreate, so handleError or a progress call before onCreate meets
        // a null helper. The cast requires a BaseActivity host; any other host throws
        // ClassCastException here.
        mBaseHelper = new BaseHelper((BaseActivity) getActivity());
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
    public void onPause() {
        // The helper pauses before the base class's onPause runs.
        mBaseHelper.onPause();
        super.onPause();
    }
}
