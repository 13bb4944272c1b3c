/*
 * Adapts a BaseActivity into an IErrorView: errors are shown as the activity's messages, and one
 * lazily created, non-cancelable, indeterminate ProgressDialog is reused across calls.
 */
package com.solsanex.ndt.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.view.IErrorView;

public class BaseHelper implements IErrorView {
	private ProgressDialog mDialog;
	private BaseActivity mActivity;

	public BaseHelper(BaseActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void handleError(BaseError error) {
		mActivity.showMessage(error.getMessage());
	}

	public Context getContext() {
		return mActivity;
	}

	@Override
	public void showProgress() {
		// The dialog is created on first use and shown only when not already showing, so repeated
		// calls never stack dialogs.
		if (mDialog == null) {
			mDialog = new ProgressDialog(getContext());
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	@Override
	public void stopProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void onPause() {
		stopProgress();
	}
}
