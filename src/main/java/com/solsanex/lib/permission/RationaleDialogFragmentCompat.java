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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config and receiver live only in fields, so a dialog recreated after a rotation or a
        // restore has neither. It closes, and its host asks again as it is created.
        if (mConfig == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so every dismissal goes through the click listener.
        setCancelable(false);
        return mConfig.getDialogFactory().create(getContext(), new RationaleDialogClickListener
                (this, mConfig, mReceiver));
    }

}
