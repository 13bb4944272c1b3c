package com.solsanex.lib.permission;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 包装rational dialog
 */
public class RationaleDialogFragment extends DialogFragment {
    private RationaleDialogConfig mConfig;
    private Object mReceiver;

    public final static String TAG = "RationaleDialogFragment";

    public static RationaleDialogFragment newInstance(RationaleDialogConfig config, Object
            receiver) {
        RationaleDialogFragment dialog = new RationaleDialogFragment();
        dialog.mConfig = config;
        dialog.mReceiver = receiver;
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
        // Not cancelable, so the user must pick a button and either a re-request or REFUSE
        // handlers always follow.
        setCancelable(false);
        return mConfig.getDialogFactory().create(getActivity(), new RationaleDialogClickListener
                (this, mConfig, mReceiver));
    }

}
