/*
 * The presenter answers with a content string and votes up, votes down or picks the best answer by
 * answer id, and also collects; the view supplies the question id, shows its parts, images and
 * Answer list, and updates collection, authority and vote state.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.Answer;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface QuestionContract {

    interface Presenter extends NdtPresenter {

        void answerQuestion(String content);

        void upVote(String answerId);

        void downVote(String answerId);

        void best(String answerId);

        void collect();

    }

    interface View extends NdtView, ICommitSuccessView, ITransactionView {

        String getQuestionId();

        void showTitle(String title);

        void showContent(String content);

        void showAvatar(String avatar);

        void showNickname(String nickname);

        void showTime(String time);

        void showViews(String views);

        void updateCollection(boolean collected);

        void showImages(List<String> data);

        void showAnswers(List<Answer> data);

        /**
         * isAsker: the user asked the question; hasBest: a best answer has been chosen.
         */
        void changeAuthority(boolean isAsker, boolean hasBest);

        /**
         * Takes an answer id with an int count, leaving how that count is shown to the view.
         */
        void cancelVote(String answerId, int count);

    }

}
