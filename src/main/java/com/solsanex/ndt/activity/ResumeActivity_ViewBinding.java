/*
 * Fills ResumeActivity's fourteen view fields from the layout and clears them again. The
 * constructor resolves each field by id with a required, typed lookup. unbind nulls every field
 * once and marks itself spent by dropping the target. No listeners are wired, so unbinding only
 * clears references.
 */
package com.solsanex.ndt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.NToolbar;

public class ResumeActivity_ViewBinding implements Unbinder {
  private ResumeActivity target;

  public ResumeActivity_ViewBinding(ResumeActivity target) {
    // The decor view lets the lookups search the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public ResumeActivity_ViewBinding(ResumeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the message names the field. A layout change therefore fails at bind time, not later as a
    // null.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mAcademic = Utils.findRequiredViewAsType(source, R.id.academic, "field 'mAcademic'", TextView.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.service, "field 'mService'", TextView.class);
    target.mResident = Utils.findRequiredViewAsType(source, R.id.resident, "field 'mResident'", TextView.class);
    target.mCertificate = Utils.findRequiredViewAsType(source, R.id.certificate, "field 'mCertificate'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    target.mSalary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'mSalary'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    target.mProjects = Utils.findRequiredViewAsType(source, R.id.projects, "field 'mProjects'", TextView.class);
    // The toolbar is found under the rootLayout id, so that view in this layout has to be an
    // NToolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
  }

  @Override
  public void unbind() {
    ResumeActivity target = this.target;
    // The target reference is the only state that records whether unbinding has already happened,
    // so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mSex = null;
    target.mAge = null;
    target.mAcademic = null;
    target.mService = null;
    target.mResident = null;
    target.mCertificate = null;
    target.mPosition = null;
    target.mSalary = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mIntro = null;
    target.mProjects = null;
    target.mToolbar = null;
  }
}
