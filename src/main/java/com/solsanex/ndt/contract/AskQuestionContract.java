/*
 * The presenter's submit takes a list of image strings, while the view supplies title and content
 * strings and carries the transaction and commit-success view roles.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface AskQuestionContract {

    interface Presenter extends NdtPresenter {

        void submit(List<String> images);

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        String getQuestionTitle();

        String getQuestionContent();

    }

}
