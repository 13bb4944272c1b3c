/*
 * The presenter's submit takes no arguments; the view supplies old, new and confirm strings,
 * reports success, and adds the commit-success role but not the transaction one.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface PhoneContract {

    interface Presenter extends NdtPresenter {

        void submit();

    }

    interface View extends NdtView, ICommitSuccessView {

        void succeed();

        String getOld();

        String getNew();

        String getConfirm();

    }

}
