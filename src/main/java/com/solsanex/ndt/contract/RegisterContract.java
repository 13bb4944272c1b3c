/*
 * Declares the view and presenter pair for registration. The View hands over the typed nickname,
 * password, phone, SMS code and email as Strings and can start a countdown. The Presenter offers
 * two actions: requesting the SMS code and registering.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface RegisterContract {

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        String getNickname();

        String getPassword();

        String getPhone();

        String getSms();

        String getEmail();

        void startCountDown();
    }

    interface Presenter extends NdtPresenter {

        /**
         * Shares its name with View.getSms() but returns nothing; the two are separate members on
         * different interfaces.
         */
        void getSms();

        void register();
    }

}
