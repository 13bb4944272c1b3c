/*
 * Marker type that adds nothing to MvpPresenter.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.lib.presenter.MvpPresenter;

public interface NdtPresenter extends MvpPresenter {

}
