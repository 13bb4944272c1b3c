/*
 * Declares the view and presenter pair for stepping through topics. The View shows answers, index,
 * title and label, and returns a search key and numbers as Strings. The Presenter moves with pre()
 * and next().
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface TopicContract {

    interface View extends NdtView {

        void showAnswers(List<TopicAnswer> answers);

        void showIndex(int index, int total);

        String getSearchKey();

        /**
         * Returns a String rather than a number, so any parsing of it belongs to the caller.
         */
        String getNumbers();

        void showTitle(String value);

        void showLabel(String value);
    }

    interface Presenter extends NdtPresenter {

        void pre();

        void next();
    }
}
