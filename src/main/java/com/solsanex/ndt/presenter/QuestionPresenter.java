/*
 * Backs a question detail screen. start() fetches the question with its answers, keeps the result
 * in mQA and fills the view, and the other actions post to question endpoints. collected holds the
 * collection state from start() and flips only when a collect or cancel succeeds. answerQuestion
 * needs mQA, so it works only after start() has succeeded, and choosing a best answer re-runs
 * start() to reload everything.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.DataUtil;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.AnswerQuestionActivity;
import com.solsanex.ndt.contract.QuestionContract;
import com.solsanex.ndt.model.Answer;
import com.solsanex.ndt.model.QA;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionPresenter extends NdtBasePresenter<QuestionContract.View> implements QuestionContract.Presenter {

    private QA mQA;
    private boolean collected;

    public QuestionPresenter(QuestionContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(new NdtBuilder("/question/questionInfo.htm").param("questionId", getView().getQuestionId())
                .get(), new SimpleCallback<QA>(getView()) {
            @Override
            public void onSuccess(QA response) {
                mQA = response;
                // Stores the view's question id on the loaded question, which answerQuestion later
                // puts into the bundle for the answer screen.
                mQA.question.setQuesionId(getView().getQuestionId());
                getView().showTitle(response.question.getTitle());
                getView().showNickname(response.question.getNick());
                getView().showAvatar(response.question.getImgs());
                getView().showContent(response.question.getContent());
                getView().showViews(response.question.getClickNum());
                getView().showTime(response.question.getCreated());
                collected = response.question.isCollected();
                getView().updateCollection(collected);
                // The view's rights depend on whether DataManager.isSame accepts the asker's uid
                // and whether a best answer (goodsAnswer) already exists.
                getView().changeAuthority(DataManager.getDataManager().isSame(response.question.getUid()),
                        response.goodsAnswer != null);

                List<Answer> answers = response.getAnswer();
                if (!DataUtil.isEmpty(answers))
                    getView().showAnswers(answers);

                if (response.question.haveImage())
                    getView().showImages(response.question.getImages());
            }
        });
    }

    @Override
    public void collect() {
        // The view changes only after the server confirms. The same types value "4" is sent for
        // both collect and cancel.
        request(new NdtBuilder(collected ? "/collect/cancelCollect.htm" : "/collect/collectInfo.htm")
                .param("id", getView().getQuestionId()).param("types", "4").post(),
                new SimpleCallback<Response>(getView()) {
                    @Override
                    public void onSuccess(Response response) {
                        collected = !collected;
                        getView().updateCollection(collected);
                    }
                });
    }

    @Override
    public void answerQuestion(String text) {
        if (Validator.isNotNull(mQA, getView(), "状态出错")) {
            // Nicknames are deduplicated by uid, not by nick, and the asker always comes first;
            // for example, asker A with type-3 answers from B, A and B yields the nicks of A and
            // B.
            Set<String> uids = new HashSet<>();
            uids.add(mQA.question.getUid());

            List<Answer> answers = mQA.getAnswer();
            List<String> nicks = new ArrayList<>();
            nicks.add(mQA.question.getNick());
            if (!DataUtil.isEmpty(answers)) {
                for (Answer answer : answers)
                    if (answer.getType() == 3 && !uids.contains(answer.getUid())) {
                        uids.add(answer.getUid());
                        nicks.add(answer.getNick());
                    }
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("qa", mQA);
            bundle.putString("title", mQA.question.getTitle());
            bundle.putStringArrayList("nicks", new ArrayList<>(nicks));
            if (text != null)
                bundle.putString("selected", text);

            // Opens the answer screen with the question, its title, the nick list and any selected
            // text.
            getView().toActivity(AnswerQuestionActivity.class, bundle, 112, null);
        }
    }

    @Override
    public void upVote(String id) {
        // Up votes send agreeType 2, and down votes send 1.
        vote(id, 2);
    }

    @Override
    public void downVote(String id) {
        vote(id, 1);
    }

    @Override
    public void best(String id) {
        if (Validator.isNotNull(id, getView(), "状态出错")) {
            request(new NdtBuilder("/question/goodsAnswer.htm").param("answerId", id)
                    .param("questionId", getView().getQuestionId()).post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response response) {
                    // Reloads the whole question so the view shows the new best answer and the
                    // updated rights.
                    start();
                }
            });
        }
    }

    /**
     * On failure the error is shown, and cancelVote receives the answer id and vote type so the
     * view can undo that vote.
     */
    private void vote(String id, final int type) {
        if (Validator.isNotNull(id, getView(), "状态出错")) {
            request(new NdtBuilder("/question/agreeInfo.htm").param("answerId", id)
                    .param("agreeType", String.valueOf(type)).post(),
                    new SimpleCallback<Response>(getView(), true) {
                        @Override
                        public void onError(BaseError error) {
                            getView().handleError(error);
                            getView().cancelVote(id, type);
                        }
                    });
        }
    }
}
