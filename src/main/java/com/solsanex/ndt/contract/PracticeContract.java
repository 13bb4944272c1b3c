/*
 * The presenter moves back and forward, answers with a string, jumps, reports and collects; the
 * view shows question parts, analysis, info and four status strings, sets collected and correct
 * flags, and supplies types, column, chapter and level.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface PracticeContract {

    interface Presenter extends NdtPresenter {

        void pre();

        void next();

        void answer(String content);

        /**
         * Takes the position as a String, unlike ExamContract's jump, which takes an int.
         */
        void jump(String position);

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

        int getQuestionType();

        int getPracticeType();

        String getColumnId();

        String getColumnName();

        String getChapterId();

        int getLevel();

        void showInfo(String info);

        void showStatus(String answered, String correct, String wrong, String accuracy);

    }

}
