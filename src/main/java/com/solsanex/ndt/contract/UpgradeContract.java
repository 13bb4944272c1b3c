/*
 * Declares the view and presenter pair for an upgrade notice: the View receives a new version as
 * an int along with a download URL String, and the Presenter adds nothing to NdtPresenter.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface UpgradeContract {

    interface View extends NdtView {

        void showNewVersion(int newVersion, String downloadUrl);
    }

    interface Presenter extends NdtPresenter {

    }

}
