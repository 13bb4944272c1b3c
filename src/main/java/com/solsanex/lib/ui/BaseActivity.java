/*
 * Every toActivity overload ends in startActivity or startActivityForResult, and a non-null
 * FinishOptions finishes this screen right after the start. intentOf and replaceReceiver are
 * static and package-private so that BaseFragment and BaseDialogFragment reuse them with their own
 * context. The receiver field holds the single registration made by register, and onDestroy
 * removes it. Permission results reach the attached request only after attachPermissionRequest has
 * been called; before that they go only to the superclass.
 */
package com.solsanex.lib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solsanex.lib.permission.Permissions;
import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IMessageView;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.lib.view.IReceiverView;
import com.solsanex.lib.view.ITransactionView;

/**
 * Base of every screen: navigation with {@link FinishOptions}, toasts, preferences, local
 * broadcasts and runtime permission results.
 */
public class BaseActivity extends AppCompatActivity implements ITransactionView, ICommitSuccessView,
        IPreferenceView, IMessageView, IReceiverView {

    /**
     * The receiver from the latest register call; null until register runs.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Gets every permission result this activity receives; stays null until
     * attachPermissionRequest.
     */
    private Permissions mPermissions;

    @Override
    public void toActivity(Intent intent, FinishOptions options) {
        // FLAG_ACTIVITY_FORWARD_RESULT hands the result this screen owes its caller on to the
        // started screen, so the caller gets its result when that screen finishes.
        if (options != null && options.isForwardResult()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        // Any non-null options finish this screen, whether or not they forward; null keeps it on
        // the back stack.
        if (options != null) {
            finish();
        }
    }

    @Override
    public void toActivity(Intent intent, int requestCode, FinishOptions options) {
        // Only the finishing part of options applies here; the forward flag is not added, since a
        // result is expected back.
        startActivityForResult(intent, requestCode);
        if (options != null) {
            finish();
        }
    }

    @Override
    public void toActivity(Class cls, Bundle data, FinishOptions options) {
        toActivity(intentOf(this, cls, data), options);
    }

    @Override
    public void toActivity(Class cls, Bundle data, int requestCode, FinishOptions options) {
        toActivity(intentOf(this, cls, data), requestCode, options);
    }

    @Override
    public void finishWithOptions(FinishOptions options) {
        // A result is set only for a forwarding option. Unlike toActivity, null options still
        // finish the screen, with whatever result was set earlier.
        if (options != null && options.isForwardResult()) {
            setResult(RESULT_OK, options.getData());
        }
        finish();
    }

    /**
     * Builds an explicit intent for cls and copies every extra from data when data is not null.
     */
    static Intent intentOf(Context context, Class cls, Bundle data) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first so that fragments get their own results. Example: a fragment's
        // request 5 arrives with bits set above the low 16, such as 0x00010005, so the mask is
        // non-zero and onActivityResultOk is skipped, while a plain 5 passes.
        super.onActivityResult(requestCode, resultCode, data);
        // Codes with upper bits set belong to a fragment's request, which the fragment handles.
        if (resultCode == RESULT_OK && (requestCode & 0xffff0000) == 0) {
            onActivityResultOk(requestCode, data);
        }
    }

    /**
     * Called for results that came back with RESULT_OK.
     */
    protected void onActivityResultOk(int requestCode, Intent data) {
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(String tip) {
        showMessage(tip);
    }

    public int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * @return the preferences file named after this screen's class
     */
    @Override
    public SharedPreferences getPreference() {
        // Keyed by the runtime class's fully qualified name, so each screen subclass gets its own
        // file through this overload.
        return getPreference(getClass().getName());
    }

    @Override
    public SharedPreferences getPreference(String name) {
        return getSharedPreferences(name, MODE_PRIVATE);
    }

    /**
     * Listens for local broadcasts of the given actions until the screen is destroyed; a new call
     * replaces the actions of the last one.
     */
    @Override
    public void register(String... actions) {
        mReceiver = replaceReceiver(this, mReceiver, this, actions);
    }

    /**
     * Unregisters old first, so at most one receiver per screen is live. It then registers a new
     * receiver for exactly the given actions, and that receiver passes each intent to
     * view.onReceive. The caller must keep the returned receiver to unregister it later.
     */
    static BroadcastReceiver replaceReceiver(Context context, BroadcastReceiver old, final IReceiverView view, String... actions) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (old != null) {
            manager.unregisterReceiver(old);
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                view.onReceive(intent);
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this process, such as those
        // from broadcast().
        manager.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Intent intent) {
    }

    public void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The permission request whose results this screen passes on.
     */
    public void attachPermissionRequest(Permissions permissions) {
        mPermissions = permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed on, whatever its request code.
        if (mPermissions != null) {
            mPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the app-wide local manager would keep holding the receiver and, through
        // its view reference, this destroyed activity.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
