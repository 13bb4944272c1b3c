/*
 * Fills EquipmentActivity's three view fields from the inflated layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and unbind may run only
 * once.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.NToolbar;

public class EquipmentActivity_ViewBinding implements Unbinder {
    private EquipmentActivity target;

    @UiThread
    public EquipmentActivity_ViewBinding(EquipmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EquipmentActivity_ViewBinding(EquipmentActivity target, View source) {
        this.target = target;

        // The toolbar is found under R.id.rootLayout. findRequiredViewAsType throws if the id is
        // absent or the view has another type, and the quoted field name appears in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    }

    @Override
    public void unbind() {
        EquipmentActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mProgress = null;
        target.mWeb = null;
    }
}
