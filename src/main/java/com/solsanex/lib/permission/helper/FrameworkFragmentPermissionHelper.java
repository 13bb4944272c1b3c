/*
 * Adapts a framework Fragment host to the permission-helper contract by calling the fragment's own
 * rationale and request methods, which exist from API 23 on as the annotation marks. The context
 * is the hosting activity, so it is null while the fragment is detached.
 */
package com.solsanex.lib.permission.helper;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import com.solsanex.lib.permission.RationaleDialogConfig;
import com.solsanex.lib.permission.RationaleDialogFragment;

/**
 * Runtime permissions of a framework Fragment, from API 23 on.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FrameworkFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perm) {
        getHost().requestPermissions(perm, requestCode);
    }

    @Override
    public void showRequestPermissionRationale(RationaleDialogConfig dialogConfig) {
        dialogConfig.checkPermission(this);
        // The dialog goes into the child fragment manager, so it belongs to this fragment rather
        // than to the activity; the config is checked against this helper before the dialog is
        // built.
        RationaleDialogFragment.newInstance(dialogConfig, getReceiver())
                .show(getHost().getChildFragmentManager(), RationaleDialogFragment.TAG);
    }
}
