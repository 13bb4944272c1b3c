/*
 * Binds TOFDDetectActivity's view fields and submit click to the layout, and releases them on
 * unbind. The constructor resolves each id under the source view, stores it on the target and
 * attaches a debounced click handler. unbind nulls those fields and the submit listener. A second
 * unbind throws.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.DetectView;

public class TOFDDetectActivity_ViewBinding implements Unbinder {
  private TOFDDetectActivity target;

  private View submitView;

  @UiThread
  public TOFDDetectActivity_ViewBinding(TOFDDetectActivity target) {
    // Lookups start from the window's decor view, covering the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TOFDDetectActivity_ViewBinding(final TOFDDetectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing or the view is not the
    // expected type.
    target.mStandard = Utils.findRequiredViewAsType(source, R.id.standard, "field 'mStandard'", DetectView.class);
    target.mThick = Utils.findRequiredViewAsType(source, R.id.thick, "field 'mThick'", DetectView.class);
    target.mWidth = Utils.findRequiredViewAsType(source, R.id.width, "field 'mWidth'", DetectView.class);
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", DetectView.class);
    target.mFrequency = Utils.findRequiredViewAsType(source, R.id.frequency, "field 'mFrequency'", DetectView.class);
    target.mSignal = Utils.findRequiredViewAsType(source, R.id.signal, "field 'mSignal'", DetectView.class);
    target.mSurface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurface'", DetectView.class);
    target.mComponentSpeed = Utils.findRequiredViewAsType(source, R.id.componentSpeed, "field 'mComponentSpeed'", DetectView.class);
    target.mWedgeSpeed = Utils.findRequiredViewAsType(source, R.id.wedgeSpeed, "field 'mWedgeSpeed'", DetectView.class);
    target.mStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'mStep'", DetectView.class);
    target.mWaveCount = Utils.findRequiredViewAsType(source, R.id.waveCount, "field 'mWaveCount'", DetectView.class);
    target.mScanSpeed = Utils.findRequiredViewAsType(source, R.id.scanSpeed, "field 'mScanSpeed'", DetectView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // Submit is bound only for its click, not stored on the activity.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TOFDDetectActivity target = this.target;
    // Clearing target first guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandard = null;
    target.mThick = null;
    target.mWidth = null;
    target.mGrade = null;
    target.mFrequency = null;
    target.mSignal = null;
    target.mSurface = null;
    target.mComponentSpeed = null;
    target.mWedgeSpeed = null;
    target.mStep = null;
    target.mWaveCount = null;
    target.mScanSpeed = null;
    target.mRecycler = null;

    // Dropping the listener releases the inner class's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
