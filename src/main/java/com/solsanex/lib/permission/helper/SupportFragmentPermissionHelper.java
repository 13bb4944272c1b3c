/*
 * Adapts a support Fragment host to the permission-helper contract, passing rationale checks and
 * requests to the fragment itself so that results come back to the fragment's
 * onRequestPermissionsResult.
 */
package com.solsanex.lib.permission.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solsanex.lib.permission.RationaleDialogConfig;
import com.solsanex.lib.permission.RationaleDialogFragmentCompat;

/**
 * Runtime permissions of a support Fragment.
 */
public class SupportFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached.
        return getHost().getContext();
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
        // The compat dialog is added to the child fragment manager, tying it to this fragment,
        // after the config has been checked with this helper.
        RationaleDialogFragmentCompat.newInstance(dialogConfig, getReceiver())
                .show(getHost().getChildFragmentManager(), RationaleDialogFragmentCompat.TAG);
    }
}
