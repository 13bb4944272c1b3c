/*
 * Adds three String getters to NdtPresenter, for a share title, URL and message;
 * ResumeContract.Presenter extends it.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;

public interface SharePresenter extends NdtPresenter {

    String getShareTitle();

    String getShareUrl();

    String getShareMessage();
}
