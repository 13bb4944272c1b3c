package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

/**
 * Exam entry screen showing title, level, time and count before the exam starts.
 */
public interface ExamEntryContract {

    interface Presenter extends NdtPresenter {

        void startExam();

    }

    interface View extends NdtView, ITransactionView {

        void showTitle(String title);

        void showLevel(String level);

        void showTime(String time);

        void showCount(String count);

        void showButton();

        String getLevel();

        String getColumnId();

        /**
         * Reports the result back to the caller.
         */
        void setResult();

    }

}
