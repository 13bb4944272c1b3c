/*
 * The presenter's only action records a string id; the view adds nothing to NdtView.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface InstituteContract {

    interface Presenter extends NdtPresenter {

        void record(String id);

    }

    interface View extends NdtView {

    }

}
