/*
 * Shows three share buttons in a dialog. Each tap calls the matching share method on the host
 * activity and then closes the dialog. ButterKnife links the click handler during onCreateView, so
 * taps work only once that view exists.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.lib.ui.BaseDialogFragment;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ShareActivity;

/**
 * Share targets for a details screen; the hosting ShareActivity shares its own content.
 */
public class ShareDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        // Binding wires the @OnClick handler below to the three buttons in the inflated layout.
        ButterKnife.bind(this, root);
        return root;
    }

    public void show(FragmentManager manager) {
        // The class name is used as the fragment tag, so the dialog can be looked up by that tag.
        super.show(manager, ShareDialogFragment.class.getName());
    }

    @OnClick({R.id.wechat, R.id.group, R.id.qq})
    public void onViewClicked(View view) {
        // The host must be a ShareActivity; any other host throws a ClassCastException here.
        ShareActivity activity = (ShareActivity) getActivity();
        switch (view.getId()) {
            case R.id.wechat:
                // The wechat and group buttons share one method: wechat passes false and group
                // passes true.
                activity.shareWc(false);
                break;
            case R.id.group:
                activity.shareWc(true);
                break;
            case R.id.qq:
                activity.shareQQ();
                break;
        }
        // Every tap closes the dialog, whichever target was chosen.
        dismiss();
    }
}
