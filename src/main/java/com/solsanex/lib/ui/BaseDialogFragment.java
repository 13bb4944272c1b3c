/*
 * Gives a support DialogFragment the same navigation and message facade as the screen bases.
 * Finishing always means dismissing the dialog. Intents are built with the shared intentOf and the
 * fragment's context, toasts use that same context, and broadcasts go through the local broadcast
 * manager.
 */
package com.solsanex.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IMessageView;
import com.solsanex.lib.view.ITransactionView;

/**
 * Dialog with the screens' facade; finishing a dialog means dismissing it.
 */
public class BaseDialogFragment extends DialogFragment implements ITransactionView, ICommitSuccessView, IMessageView {

    @Override
    public void toActivity(Intent intent, FinishOptions options) {
        // No forward flag is applied here, and any non-null options dismiss the dialog after the
        // start rather than finishing its activity.
        startActivity(intent);
        if (options != null) {
            dismiss();
        }
    }

    @Override
    public void toActivity(Intent intent, int requestCode, FinishOptions options) {
        startActivityForResult(intent, requestCode);
        if (options != null) {
            dismiss();
        }
    }

    @Override
    public void toActivity(Class cls, Bundle data, FinishOptions options) {
        // getContext() is null once the dialog is detached, so this needs an attached dialog.
        toActivity(BaseActivity.intentOf(getContext(), cls, data), options);
    }

    @Override
    public void toActivity(Class cls, Bundle data, int requestCode, FinishOptions options) {
        toActivity(BaseActivity.intentOf(getContext(), cls, data), requestCode, options);
    }

    /**
     * Options are ignored: the dialog is dismissed even for null, and no result is set.
     */
    @Override
    public void finishWithOptions(FinishOptions options) {
        dismiss();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(String tip) {
        showMessage(tip);
    }

    public void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}
