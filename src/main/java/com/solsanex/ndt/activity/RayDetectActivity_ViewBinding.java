/*
 * Connects RayDetectActivity's fields to its layout: the constructor finds each required view by
 * id, casts it into the matching field, and wires the sensitivity, exposure-time and safe-distance
 * texts to the activity's onViewClicked. Those three views are also kept in fields so that unbind
 * can remove their listeners. unbind clears every field and can run only once.
 */
package com.solsanex.ndt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.DetectView;

public class RayDetectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private RayDetectActivity target;

  /**
   * Holds the sensitivity view so unbind can detach its click listener.
   */
  private View view2131231053;

  /**
   * Holds the exposure-time view so unbind can detach its click listener.
   */
  private View view2131230854;

  /**
   * Holds the safe-distance view so unbind can detach its click listener.
   */
  private View view2131231032;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public RayDetectActivity_ViewBinding(RayDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RayDetectActivity_ViewBinding(final RayDetectActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or of the wrong type; the quoted text
    // names the field in that error.
    target.mStandard = Utils.findRequiredViewAsType(source, R.id.standard, "field 'mStandard'", DetectView.class);
    target.mSourceType = Utils.findRequiredViewAsType(source, R.id.sourceType, "field 'mSourceType'", DetectView.class);
    target.mIntensity = Utils.findRequiredViewAsType(source, R.id.intensity, "field 'mIntensity'", DetectView.class);
    target.mEffectiveFocus = Utils.findRequiredViewAsType(source, R.id.effectiveFocus, "field 'mEffectiveFocus'", DetectView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", DetectView.class);
    target.mComponent = Utils.findRequiredViewAsType(source, R.id.component, "field 'mComponent'", DetectView.class);
    target.mSpec1 = Utils.findRequiredViewAsType(source, R.id.spec_1, "field 'mSpec1'", DetectView.class);
    target.mSpec2 = Utils.findRequiredViewAsType(source, R.id.spec_2, "field 'mSpec2'", DetectView.class);
    target.mSpareHeight = Utils.findRequiredViewAsType(source, R.id.spareHeight, "field 'mSpareHeight'", DetectView.class);
    target.mPenetrateThick = Utils.findRequiredViewAsType(source, R.id.penetrateThick, "field 'mPenetrateThick'", DetectView.class);
    target.mPenetrateMethod = Utils.findRequiredViewAsType(source, R.id.penetrateMethod, "field 'mPenetrateMethod'", DetectView.class);
    target.mFilmType = Utils.findRequiredViewAsType(source, R.id.filmType, "field 'mFilmType'", DetectView.class);
    target.mBlackness = Utils.findRequiredViewAsType(source, R.id.blackness, "field 'mBlackness'", DetectView.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.focus, "field 'mFocus'", DetectView.class);
    target.mWeldLength = Utils.findRequiredViewAsType(source, R.id.weldLength, "field 'mWeldLength'", DetectView.class);
    target.mPenetrateTimes = Utils.findRequiredViewAsType(source, R.id.penetrateTimes, "field 'mPenetrateTimes'", DetectView.class);
    target.mAveragePenetrateLength = Utils.findRequiredViewAsType(source, R.id.averagePenetrateLength, "field 'mAveragePenetrateLength'", DetectView.class);
    target.mShieldMaterial = Utils.findRequiredViewAsType(source, R.id.shieldMaterial, "field 'mShieldMaterial'", DetectView.class);
    target.mShieldThick = Utils.findRequiredViewAsType(source, R.id.shieldThick, "field 'mShieldThick'", DetectView.class);
    target.mQualityGrade = Utils.findRequiredViewAsType(source, R.id.qualityGrade, "field 'mQualityGrade'", DetectView.class);
    target.mRayType = Utils.findRequiredViewAsType(source, R.id.rayType, "field 'mRayType'", DetectView.class);
    // The clickable texts are first found as plain views, then cast to TextView, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.sensitivity, "field 'mSensitivity' and method 'onViewClicked'");
    target.mSensitivity = Utils.castView(view, R.id.sensitivity, "field 'mSensitivity'", TextView.class);
    view2131231053 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exposeTime, "field 'mExposeTime' and method 'onViewClicked'");
    target.mExposeTime = Utils.castView(view, R.id.exposeTime, "field 'mExposeTime'", TextView.class);
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.safeDistance, "field 'mSafeDistance' and method 'onViewClicked'");
    target.mSafeDistance = Utils.castView(view, R.id.safeDistance, "field 'mSafeDistance'", TextView.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPxj = Utils.findRequiredViewAsType(source, R.id.pxj, "field 'mPxj'", DetectView.class);
    target.mVoltage = Utils.findRequiredViewAsType(source, R.id.voltage, "field 'mVoltage'", DetectView.class);
    target.mLineBlock = Utils.findRequiredView(source, R.id.lineBlock, "field 'mLineBlock'");
    target.mHoleBlock = Utils.findRequiredView(source, R.id.holeBlock, "field 'mHoleBlock'");
    target.mTitleBlock = Utils.findRequiredView(source, R.id.titleBlock, "field 'mTitleBlock'");
    target.mElectric = Utils.findRequiredViewAsType(source, R.id.electric, "field 'mElectric'", DetectView.class);
    target.mMaxVoltage = Utils.findRequiredViewAsType(source, R.id.maxVoltage, "field 'mMaxVoltage'", DetectView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is set to null on the first.
   */
  @Override
  public void unbind() {
    RayDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandard = null;
    target.mSourceType = null;
    target.mIntensity = null;
    target.mEffectiveFocus = null;
    target.mGrade = null;
    target.mComponent = null;
    target.mSpec1 = null;
    target.mSpec2 = null;
    target.mSpareHeight = null;
    target.mPenetrateThick = null;
    target.mPenetrateMethod = null;
    target.mFilmType = null;
    target.mBlackness = null;
    target.mFocus = null;
    target.mWeldLength = null;
    target.mPenetrateTimes = null;
    target.mAveragePenetrateLength = null;
    target.mShieldMaterial = null;
    target.mShieldThick = null;
    target.mQualityGrade = null;
    target.mRayType = null;
    target.mSensitivity = null;
    target.mExposeTime = null;
    target.mSafeDistance = null;
    target.mPxj = null;
    target.mVoltage = null;
    target.mLineBlock = null;
    target.mHoleBlock = null;
    target.mTitleBlock = null;
    target.mElectric = null;
    target.mMaxVoltage = null;

    // Detaches the three listeners so they stop holding the activity after unbind.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
