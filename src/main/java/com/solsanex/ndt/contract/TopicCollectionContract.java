/*
 * Declares the view and presenter pair for stepping through collected topics. The View shows
 * answers, index and total, title, label and collection state, and returns a collect id. The
 * Presenter moves with pre() and next() and also offers collect() and report().
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface TopicCollectionContract {

    interface View extends NdtView, ICommitSuccessView {

        void showAnswers(List<TopicAnswer> answers);

        /**
         * Takes index and total separately; whether index counts from zero or from one is set by
         * the implementer.
         */
        void showIndex(int index, int total);

        void showCollection(boolean collection);

        void setResult();

        String getCollectId();

        /**
         * Takes a single boolean, so the View decides how each of the two states looks.
         */
        void changeErrorStatus(boolean correct);

        void showTitle(String title);

        void showLabel(String label);
    }

    interface Presenter extends NdtPresenter {

        void pre();

        void next();

        void collect();

        void report();
    }

}
