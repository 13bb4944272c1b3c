/*
 * Mirrors BaseActivity for a support Fragment, reusing its static intentOf and replaceReceiver
 * with the fragment's context. Navigation and finishing act on the hosting activity, so a non-null
 * FinishOptions closes the whole screen, not just this page. Results of screens started from here
 * come back through this fragment's onActivityResult, which passes only RESULT_OK results on to
 * onActivityResultOk. One local receiver is kept per fragment and removed in onDestroy.
 */
package com.solsanex.lib.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IMessageView;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.lib.view.IReceiverView;
import com.solsanex.lib.view.ITransactionView;

/**
 * The same facade as {@link BaseActivity} for a page; finishing acts on the hosting activity and
 * results of screens started for a result come back to this fragment.
 */
public class BaseFragment extends Fragment implements ITransactionView, ICommitSuccessView,
        IPreferenceView, IMessageView, IReceiverView {

    /**
     * The receiver from the latest register call, unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public void toActivity(Intent intent, FinishOptions options) {
        if (options != null && options.isForwardResult()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        if (options != null) {
            // getActivity() is null once the fragment is detached, so this needs an attached
            // fragment.
            getActivity().finish();
        }
    }

    @Override
    public void toActivity(Intent intent, int requestCode, FinishOptions options) {
        // The fragment's own startActivityForResult sends the result back to this fragment rather
        // than to the activity's onActivityResultOk.
        startActivityForResult(intent, requestCode);
        if (options != null) {
            getActivity().finish();
        }
    }

    @Override
    public void toActivity(Class cls, Bundle data, FinishOptions options) {
        toActivity(BaseActivity.intentOf(getContext(), cls, data), options);
    }

    @Override
    public void toActivity(Class cls, Bundle data, int requestCode, FinishOptions options) {
        toActivity(BaseActivity.intentOf(getContext(), cls, data), requestCode, options);
    }

    @Override
    public void finishWithOptions(FinishOptions options) {
        if (options != null && options.isForwardResult()) {
            // The result is set on the hosting activity, since the fragment has no result of its
            // own.
            getActivity().setResult(Activity.RESULT_OK, options.getData());
        }
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request-code mask is needed here, because the support library strips the fragment
        // bits before the result reaches a fragment.
        if (resultCode == Activity.RESULT_OK) {
            onActivityResultOk(requestCode, data);
        }
    }

    protected void onActivityResultOk(int requestCode, Intent data) {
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

    public int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public SharedPreferences getPreference() {
        // getClass() is the page subclass, so each page gets its own file, separate from its
        // activity's.
        return getPreference(getClass().getName());
    }

    @Override
    public SharedPreferences getPreference(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void register(String... actions) {
        // Registering and unregistering both go through the same app-wide LocalBroadcastManager
        // instance, whichever context is passed.
        mReceiver = BaseActivity.replaceReceiver(getContext(), mReceiver, this, actions);
    }

    @Override
    public void onReceive(Intent intent) {
    }

    public void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Runs while getContext() still returns the host, so the manager stops holding this
        // fragment before it is gone.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
