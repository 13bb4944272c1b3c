/*
 * Pairs next, previous, report and collect actions with a view that shows a label, an index out of
 * a total, a title, a TopicAnswer list and analysis text, sets collected and correct flags, and
 * supplies answer and exam ids.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ErrorReviewContract {

    interface Presenter extends NdtPresenter {

        void next();

        void pre();

        void report();

        void collect();

    }

    interface View extends NdtView, ICommitSuccessView {

        void showLabel(String label);

        void showIndex(int index, int total);

        void showTitle(String title);

        void showAnswers(List<TopicAnswer> data);

        void showAnalysis(String analysis);

        void collect(boolean collected);

        void changeErrorStatus(boolean correct);

        String getAnsId();

        String getExamId();

    }

}
