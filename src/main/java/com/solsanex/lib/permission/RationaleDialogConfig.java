/*
 * Holds what the rationale dialog shows and what a re-request needs: the button text, the message,
 * an optional dialog factory, the requested permissions, the request code and the denied subset.
 * checkPermission fills in denied, so it has to run before isAllDenied or before a refusal is
 * reported.
 */
package com.solsanex.lib.permission;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.solsanex.lib.permission.helper.PermissionHelper;

/**
 * Dialog config
 */

public class RationaleDialogConfig {
    RationalDialogFactory mDialogFactory;
    String positiveButton;
    String negativeButton;
    String rationaleMsg;
    String[] permissions;
    String[] denied;
    /**
     * A value of -1 means no code is set; Permissions.showRationaleDialog(config) replaces it with
     * the current request code.
     */
    int requestCode = -1;

    public RationaleDialogConfig() {}

    public RationaleDialogConfig(String positiveButton,
                                 String negativeButton,
                                 String rationaleMsg,
                                 int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.rationaleMsg = rationaleMsg;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    private void assertNotNull() {
        if (rationaleMsg == null || rationaleMsg.length() == 0) {
            throw new IllegalArgumentException("rationaleMsg is null, you should provide a " +
                    "rational message while requesting permission or show rational dialog with " +
                    "custom " +
                    "config");
        }
    }

    /**
     * check if should show rational dialog
     *
     * @param helper helper
     */
    public void checkPermission(PermissionHelper helper) {
        // denied is rebuilt on every call. A permission is added only if it is still denied and
        // the system says its rationale should be shown. For example, requesting {CAMERA, AUDIO}
        // with only CAMERA in that state gives denied = {CAMERA}, and isAllDenied returns false.
        denied = new String[0];
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(helper.getContext(), permission) == PackageManager
                    .PERMISSION_DENIED && helper.shouldShowRequestPermissionRationale(permission)) {
                denied = Permissions.add(denied, permission);
            }
        }
    }

    public String getPositiveButton() {
        // A fixed default label is used when no positive text was set, and the negative label
        // below works the same way.
        return positiveButton == null ? "重新请求" : positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton == null ? "拒绝" : negativeButton;
    }

    boolean isAllDenied() {
        return denied.length == this.permissions.length;
    }

    public RationalDialogFactory getDialogFactory() {
        // A new SimpleFactory is created on each call when no factory was set.
        return mDialogFactory == null ? new SimpleFactory() : mDialogFactory;
    }
}
