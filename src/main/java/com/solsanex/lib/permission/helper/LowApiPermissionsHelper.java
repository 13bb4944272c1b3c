/*
 * Permission helper for hosts below API 23, generic over the host type: it only resolves a context
 * and reports that no rationale is needed, while requesting permissions or showing a rationale
 * throws IllegalStateException. A caller must therefore branch on the API level before reaching
 * the request path.
 */
package com.solsanex.lib.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.solsanex.lib.permission.RationaleDialogConfig;

/**
 * Below API 23 every permission is granted at install time, so nothing is ever requested or
 * explained.
 */
public class LowApiPermissionsHelper<T> extends PermissionHelper<T> {

    public LowApiPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // Activity, support Fragment and framework Fragment are tried in that order, and any other
        // host type throws; a fragment's context is null while it is detached.
        if (getHost() instanceof Activity) {
            return (Context) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getContext();
        } else if (getHost() instanceof android.app.Fragment) {
            return ((android.app.Fragment) getHost()).getActivity();
        }
        throw new IllegalStateException("Unknown host: " + getHost());
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // Returns false for every permission, since nothing is asked at run time below API 23.
        return false;
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perm) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void showRequestPermissionRationale(RationaleDialogConfig dialogConfig) {
        throw new IllegalStateException("Should never be showing rationale on API < 23!");
    }
}
