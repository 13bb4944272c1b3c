/*
 * Declares empty View and Presenter types that only extend NdtView and NdtPresenter for a share
 * screen.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface ShareContract {

    interface View extends NdtView {

    }

    interface Presenter extends NdtPresenter {

    }
}
