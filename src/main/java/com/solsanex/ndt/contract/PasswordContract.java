/*
 * The presenter's submit takes no arguments; the view supplies old, new and confirm strings and
 * adds transaction and commit-success roles.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface PasswordContract {

    interface Presenter extends NdtPresenter {

        void submit();

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        String getOld();

        String getNew();

        String getConfirm();

    }

}
