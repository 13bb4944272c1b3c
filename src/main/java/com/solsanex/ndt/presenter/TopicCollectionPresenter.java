/*
 * Steps through the user's collected questions one at a time. Each loaded question replaces
 * mTopic, which pre, next, collect and report all require and reject while it is null. Moving
 * between questions uses the previous and next collect ids carried by the current question.
 * collect flips the star in the view before the request returns, and puts it back if the request
 * fails.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.TopicCollectionContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;

import java.util.Locale;

public class TopicCollectionPresenter extends NdtBasePresenter<TopicCollectionContract.View>
        implements TopicCollectionContract.Presenter {
    /**
     * The question currently shown; null until the first load succeeds.
     */
    private Topic mTopic;

    public TopicCollectionPresenter(TopicCollectionContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The first question is fetched by the collect id the view was opened with.
        request(new NdtBuilder("/exam/gainCollectQue.htm")
                        .param("collectId", getView().getCollectId())
                        .get(),
                new CollectionCallback(getView(), true));
    }

    @Override
    public void pre() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // An id of zero or less means there is no previous question, so an error is shown
            // instead of a request.
            if (mTopic.getLastId() <= 0) {
                getView().handleError(ErrorFactory.paramError("没有上一题了"));
            } else {
                request(new NdtBuilder("/exam/gainCollectQue.htm")
                                .param("collectId", String.valueOf(mTopic.getLastId()))
                                .get(),
                        new CollectionCallback(getView(), false));
            }
        }
    }

    @Override
    public void next() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // As in pre, an id of zero or less means this is the last question.
            if (mTopic.getNextId() <= 0) {
                getView().handleError(ErrorFactory.paramError("没有下一题了"));
            } else {
                request(new NdtBuilder("/exam/gainCollectQue.htm")
                                .param("collectId", String.valueOf(mTopic.getNextId()))
                                .get(),
                        new CollectionCallback(getView(), true));
            }
        }
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // The star is flipped at once to show the expected result, before the server responds.
            getView().showCollection(!mTopic.isCollected());

            // A collected question is cancelled and any other question is collected, based on its
            // state before the request.
            request(new NdtBuilder(mTopic.isCollected() ? "/exam/cancelQuestion.htm" : "/exam/collectQuestion.htm")
                    .param("id", mTopic.getId())
                    .get(), new SimpleCallback<Response>(null) {
                @Override
                public void onError(BaseError e) {
                    // mTopic is still unchanged, so this shows the state from before the tap
                    // again.
                    getView().showCollection(mTopic.isCollected());
                }

                @Override
                public void onSuccess(Response data) {
                    // isCollected still holds the state from before the request, so this branch
                    // means a cancel succeeded. The caller is then told through setResult, so it
                    // can update its list.
                    if (mTopic.isCollected()) {
                        mTopic.setIsShow(2);
                        getView().showCollection(false);
                        getView().setResult();
                    } else {
                        mTopic.setIsShow(1);
                        getView().showCollection(true);
                    }
                }
            });
        }
    }

    @Override
    public void report() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // The error report is sent by question id, and the question is marked locally only
            // after the server accepts it.
            request(new NdtBuilder("/exam/submitError.htm")
                    .param("id", mTopic.getId())
                    .post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response data) {
                    mTopic.markError();
                    getView().success("报错成功");
                    getView().changeErrorStatus(true);
                }
            });
        }
    }

    /**
     * Shows a loaded question and makes it the current one. Every request in start, pre and next
     * uses it.
     */
    private class CollectionCallback extends SimpleCallback<Topic> {
        private boolean increase;

        public CollectionCallback(IErrorView view, boolean increase) {
            super(view);
            this.increase = increase;
        }

        @Override
        public void onSuccess(Topic data) {
            // Every loaded question is marked with show state 1.
            data.setIsShow(1);
            mTopic = data;
            // The id must be numeric text, or parseInt throws NumberFormatException.
            getView().showIndex(Integer.parseInt(data.getId()), data.getTotalNum());

            // The label is "1." followed by the id; for example, id "37" gives "1.37".
            getView().showLabel(String.format(Locale.getDefault(), "1.%s", data.getId()));
            getView().showTitle(data.getQuestion());
            getView().showAnswers(data.getAnswer());
            getView().showCollection(data.isCollected());
            getView().changeErrorStatus(data.isWrongAnswer());
        }
    }
}
