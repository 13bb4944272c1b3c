/*
 * The presenter declares sms and submit actions; the view can start and finish a countdown and
 * report success, and supplies old, new and validate strings to read.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface EmailContract {

    interface Presenter extends NdtPresenter {

        void sms();

        void submit();

    }

    interface View extends NdtView, ICommitSuccessView, ITransactionView {

        void startCounting();

        void finishCounting();

        void succeed();

        String getOld();

        String getNew();

        String getValidate();

    }

}
