/*
 * Fills the two view fields of StandardDownloadedFragment from an inflated layout and clears them
 * again on unbind. The toolbar is looked up by the rootLayout id, and a missing view or a wrong
 * type makes the lookup throw.
 */
package com.solsanex.ndt.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.DownloadedImageView;
import com.solsanex.ndt.widget.NToolbar;

public class StandardDownloadedFragment_ViewBinding implements Unbinder {
  private StandardDownloadedFragment target;

  public StandardDownloadedFragment_ViewBinding(StandardDownloadedFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'mImageView'", DownloadedImageView.class);
  }

  @Override
  public void unbind() {
    StandardDownloadedFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImageView = null;
  }
}
