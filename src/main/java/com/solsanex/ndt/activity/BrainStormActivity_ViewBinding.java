/*
 * Binds BrainStormActivity's text field to the text2 view in its window and clears it again in
 * unbind, which may run only once.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;

public class BrainStormActivity_ViewBinding implements Unbinder {
  private BrainStormActivity target;

  @UiThread
  public BrainStormActivity_ViewBinding(BrainStormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainStormActivity_ViewBinding(BrainStormActivity target, View source) {
    this.target = target;

    // Fails with an error naming mText if text2 is missing or is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainStormActivity target = this.target;
    // target is cleared before the field, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
