/*
 * Handles clicks on the rationale dialog. The positive button requests the config's permissions
 * again, with the same request code, through a new Permissions chain for the stored receiver. Any
 * other button calls the receiver's REFUSE handlers with the permissions the config recorded as
 * denied. The host, used only to get a Context, is the dialog's parent fragment if it has one, and
 * otherwise its activity.
 */
package com.solsanex.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;

import java.util.Arrays;

/**
 * on Rational Dialog Click
 */
class RationaleDialogClickListener implements DialogInterface.OnClickListener {

    private Object mHost;
    /**
     * This field is left visible so the dialog factory can read the message and button text from
     * it.
     */
    public RationaleDialogConfig mConfig;
    private Object mReceiver;

    RationaleDialogClickListener(RationaleDialogFragmentCompat fragment, RationaleDialogConfig config, Object receiver) {
        mHost = fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment.getActivity();
        mConfig = config;
        mReceiver = receiver;
    }

    RationaleDialogClickListener(RationaleDialogFragment fragment, RationaleDialogConfig config, Object receiver) {
        // Platform fragments have getParentFragment only from API 17, so older versions always use
        // the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mHost = fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment.getActivity();
        } else {
            mHost = fragment.getActivity();
        }
        mConfig = config;
        mReceiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // rationaleConfig copies the message and button text, so a second rationale dialog
            // looks the same as the first.
            Permissions.with(getContext(), mReceiver)
                    .permissions(mConfig.permissions)
                    .rationaleConfig(mConfig)
                    .request(mConfig.requestCode);
        } else {
            // invoke does nothing when denied is empty, and isAllDenied is true only when every
            // requested permission was denied.
            Permissions.invoke(mReceiver, Finder.REFUSE, mConfig.requestCode, Arrays.asList
                    (mConfig.denied), mConfig.isAllDenied());
        }
    }

    /**
     * A support fragment gives its context, a platform fragment gives its activity, and an
     * activity is its own context; any other host throws.
     */
    private Context getContext() {
        if (mHost instanceof Fragment) {
            return ((Fragment) mHost).getContext();
        } else if (mHost instanceof android.app.Fragment) {
            return ((android.app.Fragment) mHost).getActivity();
        } else if (mHost instanceof Activity) {
            return (Context) mHost;
        }
        throw new RuntimeException("Host must be an Activity or Fragment!");
    }
}
