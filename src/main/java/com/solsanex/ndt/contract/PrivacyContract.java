package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

/**
 * Push notification setting.
 */
public interface PrivacyContract {

    interface Presenter extends NdtPresenter {

        void changePushState(boolean enabled);

    }

    interface View extends NdtView {

        /**
         * Called when changing the push state fails.
         */
        void changePushFailed();

    }

}
