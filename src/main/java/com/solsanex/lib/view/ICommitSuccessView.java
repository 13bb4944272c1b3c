/*
 * A single-method callback that takes a tip string to show after a submission.
 */
package com.solsanex.lib.view;

/**
 * 提交成功后调用此接口
 */
public interface ICommitSuccessView {

	void success(String tip);
}
