/*
 * Connects AddComponentActivity's fields to the views of its layout, routes taps on the period and
 * submit views to its onViewClicked, and undoes all of it in unbind. Each lookup requires the view
 * to exist with the expected type and names the field in its error otherwise. The period and
 * submit views are kept so that unbind can remove their click listeners, and unbind may run only
 * once.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.Gallery;

public class AddComponentActivity_ViewBinding implements Unbinder {
  private AddComponentActivity target;

  private View periodView;

  private View submitView;

  @UiThread
  public AddComponentActivity_ViewBinding(AddComponentActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComponentActivity_ViewBinding(final AddComponentActivity target, View source) {
    this.target = target;

    View view;
    target.mVendor = Utils.findRequiredViewAsType(source, R.id.vendor, "field 'mVendor'", CommonInputView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", CommonInputView.class);
    target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", CommonInputView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", CommonInputView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", CommonInputView.class);
    target.mSite = Utils.findRequiredViewAsType(source, R.id.site, "field 'mSite'", CommonInputView.class);
    // Looked up as a plain View first, so the same reference can be cast for the field and kept
    // for removing the listener later.
    view = Utils.findRequiredView(source, R.id.period, "field 'mPeriod' and method 'onViewClicked'");
    target.mPeriod = Utils.castView(view, R.id.period, "field 'mPeriod'", CommonInputView.class);
    periodView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been processed, so a quick double tap does not open two pickers or start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", Gallery.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CommonInputView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddComponentActivity target = this.target;
    // Clearing target first makes a second unbind throw right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVendor = null;
    target.mPrice = null;
    target.mContact = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mSite = null;
    target.mPeriod = null;
    target.mGallery = null;
    target.mDesc = null;
    target.mName = null;
    target.mSubmit = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through their click callbacks.
    periodView.setOnClickListener(null);
    periodView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
