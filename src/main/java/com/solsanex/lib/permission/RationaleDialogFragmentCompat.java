package com.solsanex.lib.permission;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * 包装rational dialog
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
    private RationaleDialogConfig mConfig;
    private Object mReceiver;

    public final static String TAG = "RationaleDialogFragmentCompat";

    public static RationaleDialogFragmentCompat newInstance(RationaleDialogConfig config, Object
            receiver) {
        RationaleDialogFragmentCompat dialog = new RationaleDialogFragmentCompat();
        dialog.mReceiver = receiver;
        dialog.mConfig = config;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so every dismissal goes through the click listener.
        setCancelable(false);
        // The config and receiver live only in fields, so after recreation mConfig is null and
        // this throws.
        return mConfig.getDialogFactory().create(getContext(), new RationaleDialogClickListener
                (this, mConfig, mReceiver));
    }

}
