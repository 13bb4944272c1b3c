/*
 * Declares answering, moving back, forward or to a position, finishing with a screenshot string,
 * pausing, resuming, reporting and collecting on the presenter, while the view shows label, title,
 * counts and TopicAnswer items, marks answers, starts and stops a countdown and supplies the exam
 * id.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ExamContract {

    interface Presenter extends NdtPresenter {

        void answer(String content);

        void pre();

        void next();

        /**
         * Takes an int position, unlike the practice presenter's jump, which takes a String.
         */
        void jump(int position);

        void finish(String screenshot);

        void pause();

        void resume();

        void report();

        void collect();

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        void showLabel(String label);

        void showTitle(String title);

        void showTotalCount(int count);

        void showIndex(int index, int total);

        void showAnswers(List<TopicAnswer> data);

        void collect(boolean collected);

        void markAnswer(int position, boolean correct);

        void startCountDown(int time);

        void stopCountDown();

        String getExamId();

    }

}
