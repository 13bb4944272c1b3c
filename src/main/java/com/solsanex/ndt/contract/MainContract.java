/*
 * Empty presenter and view types that add nothing to NdtPresenter and NdtView.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface MainContract {

    interface Presenter extends NdtPresenter {

    }

    interface View extends NdtView {

    }

}
