/*
 * Declares the view and presenter pair for setting a password: the View returns the phone, SMS
 * code and two password entries as Strings, and the Presenter has one action, submit().
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface SetPasswordContract {

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        String getPhone();

        String getSms();

        String getPassword();

        /**
         * A second password entry, separate from getPassword(); any comparison of the two is up to
         * the implementer.
         */
        String getPassword2();
    }

    interface Presenter extends NdtPresenter {

        void submit();
    }

}
