/*
 * Builds the default rationale dialog: an AlertDialog with a fixed title, the config's message and
 * its two button labels.
 */
package com.solsanex.lib.permission;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

public class SimpleFactory implements RationalDialogFactory {

    @Override
    public Dialog create(Context context, RationaleDialogClickListener listener) {
        // Both buttons share the same listener, which tells them apart by the which value it
        // receives in onClick.
        return new AlertDialog.Builder(context)
                .setTitle("请求权限")
                .setMessage(listener.mConfig.rationaleMsg)
                .setPositiveButton(listener.mConfig.getPositiveButton(), listener)
                .setNegativeButton(listener.mConfig.getNegativeButton(), listener)
                .create();
    }
}
