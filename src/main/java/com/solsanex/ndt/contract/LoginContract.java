/*
 * The presenter's login takes no arguments; the view supplies username and password, answers
 * canNavigate, sets an alias and key-value strings, and adds transaction, preference and
 * commit-success roles.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface LoginContract {

    interface Presenter extends NdtPresenter {

        void login();

    }

    interface View extends NdtView, ITransactionView,
            IPreferenceView, ICommitSuccessView {

        boolean canNavigate();

        String getUsername();

        String getPassword();

        void setAlias(String alias);

        void set(String key, String value);

    }

}
