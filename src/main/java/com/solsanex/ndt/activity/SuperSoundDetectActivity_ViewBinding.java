/*
 * Connects SuperSoundDetectActivity's view fields and click handlers to the layout, and undoes
 * that on unbind. The constructor looks up each id in the source view and stores it on the target.
 * It routes the image and submit clicks to target.onViewClicked through debouncing listeners.
 * unbind clears the same fields and listeners, and it can run only once.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.DetectView;

public class SuperSoundDetectActivity_ViewBinding implements Unbinder {
  private SuperSoundDetectActivity target;

  private View imageView;

  private View submitView;

  @UiThread
  public SuperSoundDetectActivity_ViewBinding(SuperSoundDetectActivity target) {
    // Uses the window's decor view as the root for lookups, so ids anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperSoundDetectActivity_ViewBinding(final SuperSoundDetectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when an id is missing or has
    // another type.
    target.mStandard = Utils.findRequiredViewAsType(source, R.id.standard, "field 'mStandard'", DetectView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", DetectView.class);
    target.mComponentThick = Utils.findRequiredViewAsType(source, R.id.componentThick, "field 'mComponentThick'", DetectView.class);
    target.mSkillGrade = Utils.findRequiredViewAsType(source, R.id.skillGrade, "field 'mSkillGrade'", DetectView.class);
    target.mQualityGrade = Utils.findRequiredViewAsType(source, R.id.qualityGrade, "field 'mQualityGrade'", DetectView.class);
    target.mDiameter = Utils.findRequiredViewAsType(source, R.id.diameter, "field 'mDiameter'", DetectView.class);
    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", LinearLayout.class);
    // The image view is both a field and a click source, so it is looked up once, cast, and kept
    // in imageView for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    imageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit has no field on the activity; it is kept only so its listener can be removed in
    // unbind.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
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
    SuperSoundDetectActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandard = null;
    target.mType = null;
    target.mComponentThick = null;
    target.mSkillGrade = null;
    target.mQualityGrade = null;
    target.mDiameter = null;
    target.mTable = null;
    target.mImage = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held through
    // target.
    imageView.setOnClickListener(null);
    imageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
