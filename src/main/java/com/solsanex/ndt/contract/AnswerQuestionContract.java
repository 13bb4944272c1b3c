/*
 * The presenter's answer takes a list of image strings, and the view supplies the QA and answer
 * text, adding the transaction and commit-success view roles.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.QA;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface AnswerQuestionContract {

    interface Presenter extends NdtPresenter {

        void answer(List<String> images);

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        QA getQa();

        String getAnswer();

    }

}
