/*
 * Keeps one view hierarchy for the whole life of the fragment instance, so the on-screen state
 * survives the view being torn down and rebuilt. Subclasses supply the view through createView,
 * which runs once per instance. Each onCreateView rebinds ButterKnife to the cached view, and
 * onDestroyView unbinds it.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solsanex.ndt.presenter.NdtPresenter;

/**
 * Description : 保存Fragment状态
 */

public abstract class SaveStateFragment<P extends NdtPresenter> extends NdtBaseFragment<P> {

    private View mView;
    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = createView(inflater, container, savedInstanceState);
        } else {
            // A view still attached to its old parent cannot be added to a new container, so it is
            // detached first.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        // Binding runs on every call, even for a cached view, because onDestroyView unbinds each
        // time.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
