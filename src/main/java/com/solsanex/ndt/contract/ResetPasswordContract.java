/*
 * Declares the view and presenter pair for a reset step: the View supplies the phone and SMS code
 * and can start a countdown, and the Presenter requests the code and moves on with next().
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface ResetPasswordContract {

    interface View extends NdtView, ICommitSuccessView, ITransactionView {

        void startCountDown();

        String getPhone();

        String getSms();
    }

    interface Presenter extends NdtPresenter {

        /**
         * Same name as View.getSms(), but here it is a void action that takes no arguments.
         */
        void getSms();

        void next();
    }

}
