/*
 * Combines IErrorView and MvpView into one view contract without adding members.
 */
package com.solsanex.ndt.view;

import com.solsanex.lib.view.MvpView;
import com.solsanex.net.view.IErrorView;

public interface NdtView extends IErrorView, MvpView {
}
