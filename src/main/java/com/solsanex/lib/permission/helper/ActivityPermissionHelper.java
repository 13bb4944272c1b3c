/*
 * Adapts an Activity host to the permission-helper contract. The context is the activity itself,
 * and rationale checks and requests go through ActivityCompat. The rationale dialog is shown with
 * the support fragment manager when the host is a FragmentActivity, and with the framework manager
 * otherwise. In both branches the dialog receives the config and the helper's receiver.
 */
package com.solsanex.lib.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import com.solsanex.lib.permission.RationaleDialogConfig;
import com.solsanex.lib.permission.RationaleDialogFragment;
import com.solsanex.lib.permission.RationaleDialogFragmentCompat;

/**
 * Runtime permissions of an Activity.
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // The activity is its own context, so this is never null while the helper holds a host.
        return getHost();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perm) {
        ActivityCompat.requestPermissions(getHost(), perm, requestCode);
    }

    @Override
    public void showRequestPermissionRationale(RationaleDialogConfig dialogConfig) {
        // The denied list must be filled before the dialog can report a refusal.
        dialogConfig.checkPermission(this);
        // A FragmentActivity gets the compat dialog in its support manager; a plain Activity only
        // offers the framework manager, so it gets the framework dialog.
        if (getHost() instanceof FragmentActivity) {
            RationaleDialogFragmentCompat.newInstance(dialogConfig, getReceiver())
                    .show(((FragmentActivity) getHost()).getSupportFragmentManager(), RationaleDialogFragmentCompat.TAG);
        } else {
            RationaleDialogFragment.newInstance(dialogConfig, getReceiver())
                    .show(getHost().getFragmentManager(), RationaleDialogFragment.TAG);
        }
    }
}
