/*
 * Base for the app's services, letting each act as an error view that shows messages as short
 * toasts and as a host for broadcasts. A subclass calls register with action names and overrides
 * onReceive(Intent) to handle them; onDestroy removes the receiver again. The progress hooks and
 * the default onReceive do nothing.
 */
package com.solsanex.ndt.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.solsanex.lib.view.IReceiverView;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.view.IErrorView;

public abstract class BaseService extends Service implements IErrorView, IReceiverView {

    /**
     * Single receiver reused by every register call; it forwards each broadcast to
     * onReceive(Intent).
     */
    private BroadcastReceiver mReceiver;

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleError(BaseError error) {
        showMessage(error.getMessage());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void onReceive(Intent intent){

    }

    @Override
    public void register(String... actions) {
        if (actions == null)
            return;
        if (mReceiver == null)
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseService.this.onReceive(intent);
                }
            };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Registered both with the system and with LocalBroadcastManager, so an action arrives the
        // same way whether it is sent as a global or an app-local broadcast.
        registerReceiver(mReceiver, filter);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // A receiver exists only if register created one; it is removed from both places it was
        // added.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
