/*
 * Connects GetJobFragment's fifteen form views to the inflated layout and routes submit clicks to
 * its onViewClicked, and unbind releases them. Views are looked up once in the constructor. After
 * unbind the fragment's fields are null, so the fragment must not touch them until a new binding
 * is made.
 */
package com.solsanex.ndt.fragment;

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

public class GetJobFragment_ViewBinding implements Unbinder {
  private GetJobFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own field has been
   * cleared.
   */
  private View mSubmitView;

  @UiThread
  public GetJobFragment_ViewBinding(final GetJobFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has an unexpected type, so every id
    // listed here must exist in the layout.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CommonInputView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", CommonInputView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", CommonInputView.class);
    target.mEdu = Utils.findRequiredViewAsType(source, R.id.edu, "field 'mEdu'", CommonInputView.class);
    target.mResident = Utils.findRequiredViewAsType(source, R.id.resident, "field 'mResident'", CommonInputView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.service, "field 'mService'", CommonInputView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", CommonInputView.class);
    target.mCertificate = Utils.findRequiredViewAsType(source, R.id.certificate, "field 'mCertificate'", CommonInputView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", EditText.class);
    target.mProjects = Utils.findRequiredViewAsType(source, R.id.projects, "field 'mProjects'", EditText.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", CommonInputView.class);
    target.mSalary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'mSalary'", CommonInputView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", CommonInputView.class);
    // The submit view is found once and used for both the field and the click listener, so the
    // find and the cast are separate steps.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    mSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mValidTime = Utils.findRequiredViewAsType(source, R.id.validTime, "field 'mValidTime'", CommonInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetJobFragment target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mEdu = null;
    target.mResident = null;
    target.mService = null;
    target.mTel = null;
    target.mCertificate = null;
    target.mIntro = null;
    target.mProjects = null;
    target.mPosition = null;
    target.mSalary = null;
    target.mEmail = null;
    target.mSubmit = null;
    target.mValidTime = null;

    // The listener is removed too, because it captures the fragment and would otherwise keep it
    // reachable from the button.
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
