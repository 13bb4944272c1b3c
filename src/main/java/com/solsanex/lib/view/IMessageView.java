/*
 * Lets a view show a message from either a string or a string resource id.
 */
package com.solsanex.lib.view;

public interface IMessageView {

	void showMessage(String message);

	void showMessage(int resId);
}
