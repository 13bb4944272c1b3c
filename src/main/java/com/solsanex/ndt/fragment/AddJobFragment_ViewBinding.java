/*
 * Connects AddJobFragment to its layout. The constructor finds each required view in source by id,
 * checks its type, stores it in the fragment's fields, and gives the submit button a debounced
 * listener that calls onViewClicked. unbind undoes this by nulling the fields and detaching the
 * listener, and it may run only once.
 */
package com.solsanex.ndt.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.CommonInputView;

public class AddJobFragment_ViewBinding implements Unbinder {
  private AddJobFragment target;

  /**
   * Holds the submit view so unbind can still remove its listener after the fragment's own field
   * is cleared.
   */
  private View view2131231085;

  public AddJobFragment_ViewBinding(final AddJobFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, ButterKnife throws, and the description string
    // names the field.
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", CommonInputView.class);
    target.mJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'mJob'", CommonInputView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", CommonInputView.class);
    target.mSalary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'mSalary'", CommonInputView.class);
    target.mRequirement = Utils.findRequiredViewAsType(source, R.id.requirement, "field 'mRequirement'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    view2131231085 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // dispatched, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mValidTime = Utils.findRequiredViewAsType(source, R.id.validTime, "field 'mValidTime'", CommonInputView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", CommonInputView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", CommonInputView.class);
  }

  @Override
  public void unbind() {
    AddJobFragment target = this.target;
    // A second unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompany = null;
    target.mJob = null;
    target.mLocation = null;
    target.mSalary = null;
    target.mRequirement = null;
    target.mSubmit = null;
    target.mValidTime = null;
    target.mMobile = null;
    target.mEmail = null;

    view2131231085.setOnClickListener(null);
    view2131231085 = null;
  }
}
