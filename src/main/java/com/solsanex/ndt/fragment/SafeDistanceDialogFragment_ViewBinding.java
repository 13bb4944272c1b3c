/*
 * Connects SafeDistanceDialogFragment's four text fields to views in its layout by id, and
 * disconnects them again. The constructor fills the fields at once; unbind clears them, and a
 * binding can be unbound only once.
 */
package com.solsanex.ndt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;

public class SafeDistanceDialogFragment_ViewBinding implements Unbinder {
  private SafeDistanceDialogFragment target;

  @UiThread
  public SafeDistanceDialogFragment_ViewBinding(SafeDistanceDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, so a layout mismatch fails here.
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.first, "field 'mFirst'", TextView.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", TextView.class);
    target.mThird = Utils.findRequiredViewAsType(source, R.id.third, "field 'mThird'", TextView.class);
    target.mFourth = Utils.findRequiredViewAsType(source, R.id.fourth, "field 'mFourth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeDistanceDialogFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees null and
    // takes the error above.
    this.target = null;

    target.mFirst = null;
    target.mSecond = null;
    target.mThird = null;
    target.mFourth = null;
  }
}
