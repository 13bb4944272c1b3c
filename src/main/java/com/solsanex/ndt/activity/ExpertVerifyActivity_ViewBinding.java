/*
 * Wires ExpertVerifyActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity's fields. On the submit, avatar,
 * progress and cover views it also installs debouncing click listeners that forward to the
 * activity's onViewClicked. Those four views are kept here so that unbind can detach their
 * listeners; unbind nulls every field and may run only once.
 */
package com.solsanex.ndt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.ndt.widget.Gallery;

public class ExpertVerifyActivity_ViewBinding implements Unbinder {
  private ExpertVerifyActivity target;

  private View submitView;
  private View avatarView;
  private View progressView;
  private View coverView;

  /**
   * With only the activity given, the window's decor view serves as the root, so any id in the
   * window's content can be found.
   */
  public ExpertVerifyActivity_ViewBinding(ExpertVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpertVerifyActivity_ViewBinding(final ExpertVerifyActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails with an exception if the id is absent or the view has
    // another type. The quoted text names the field in that message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", CommonInputView.class);
    target.mCertificate = Utils.findRequiredViewAsType(source, R.id.certificate, "field 'mCertificate'", CommonInputView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", CommonInputView.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", Gallery.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", EditText.class);
    // The four clickable views are looked up untyped first, so the same view can be both cast into
    // a field and given a listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previously
    // accepted click has been processed. Every accepted click goes to the activity's single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNick'", CommonInputView.class);
    view = Utils.findRequiredView(source, R.id.progress, "field 'mProgress' and method 'onViewClicked'");
    target.mProgress = Utils.castView(view, R.id.progress, "field 'mProgress'", TextView.class);
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover, "field 'mCover' and method 'onViewClicked'");
    target.mCover = Utils.castView(view, R.id.cover, "field 'mCover'", TextView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field first makes a second unbind fail with
    // the IllegalStateException instead of acting on null fields.
    ExpertVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCertificate = null;
    target.mPosition = null;
    target.mGallery = null;
    target.mIntro = null;
    target.mSubmit = null;
    target.mAvatar = null;
    target.mNick = null;
    target.mProgress = null;
    target.mCover = null;

    // The listeners are removed before the view references are dropped, so the views no longer
    // forward clicks to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    progressView.setOnClickListener(null);
    progressView = null;
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
