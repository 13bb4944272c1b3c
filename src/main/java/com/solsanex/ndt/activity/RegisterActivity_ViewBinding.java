/*
 * Connects a RegisterActivity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields. It also wires the submit view so that taps reach the activity's
 * onClick. unbind reverses this and may run only once; afterwards the activity's view fields are
 * null and the submit view has no listener.
 */
package com.solsanex.ndt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.NToolbar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewSubmit;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", CommonInputView.class);
    target.mSms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'mSms'", CommonInputView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", CommonInputView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", CommonInputView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", CommonInputView.class);
    target.mProtocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'mProtocol'", TextView.class);
    // The toolbar is looked up under the rootLayout id, so the view with that id must be an
    // NToolbar or the typed lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    // Kept only so that unbind can detach the listener later; the submit view is not stored on the
    // activity.
    viewSubmit = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds the target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mSms = null;
    target.mPassword = null;
    target.mNickname = null;
    target.mEmail = null;
    target.mProtocol = null;
    target.mToolbar = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
