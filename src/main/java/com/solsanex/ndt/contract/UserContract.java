/*
 * Declares the view and presenter pair for a user screen. The View shows a nickname, job title, an
 * avatar or the default avatar and a star value, and has showExpert(). The Presenter has one
 * action, setting().
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface UserContract {

    interface View extends NdtView, ITransactionView {

        void showNickname(String value);

        void showJobTitle(String value);

        void showDefaultAvatar();

        void showAvatar(String value);

        void showExpert();

        /**
         * The star value arrives as a String rather than a number.
         */
        void showStar(String value);
    }

    interface Presenter extends NdtPresenter {

        void setting();
    }

}
