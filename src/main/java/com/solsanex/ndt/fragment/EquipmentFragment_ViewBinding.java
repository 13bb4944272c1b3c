/*
 * Connects EquipmentFragment's search box and toolbar to views in the inflated layout and releases
 * them again on unbind.
 */
package com.solsanex.ndt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.NToolbar;

public class EquipmentFragment_ViewBinding implements Unbinder {
  private EquipmentFragment target;

  @UiThread
  public EquipmentFragment_ViewBinding(EquipmentFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type, so the layout must
    // contain R.id.search and R.id.rootLayout.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mToolbar = null;
  }
}
