/*
 * Network callback for submit requests. Errors go to the IErrorView through SimpleCallback; on
 * success it shows a message and closes the screen, forwarding its result.
 */
package com.solsanex.ndt.util;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.Response;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;

/**
 * 提交的Callback
 */
public class SubmitCallback extends SimpleCallback<Response> {

	private ITransactionView mTransactionView;
	private ICommitSuccessView mCommitSuccessView;
	private String mMessage;

	public SubmitCallback(IErrorView errorView, ITransactionView transactionView,
						  ICommitSuccessView commitSuccessView) {
		this(errorView, transactionView, commitSuccessView, null);
	}

	public SubmitCallback(IErrorView errorView, ITransactionView transactionView,
						  ICommitSuccessView commitSuccessView, String message) {
		super(errorView);
		this.mTransactionView = transactionView;
		this.mCommitSuccessView = commitSuccessView;
		this.mMessage = message;
	}

	@Override
	public void onSuccess(Response response) {
		// A message given at construction overrides the server's; with none, response.getMsg() is
		// shown. Success is reported before the screen finishes.
		mCommitSuccessView.success(mMessage == null ? response.getMsg() : mMessage);
		mTransactionView.finishWithOptions(FinishOptions.FORWARD_RESULT());
	}
}
