/*
 * Pages through a user's wrongly answered exam questions one at a time, and lets the user report a
 * question or toggle whether it is collected. start loads the question for the view's answer id.
 * pre and next use the current Topic's last and next ids, where 0 means there is no neighbour.
 * Every load goes through Callback, which replaces mTopic and refreshes the whole view. report and
 * collect act on mTopic, so they need a question loaded first.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ErrorReviewContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;

import java.util.Locale;

public class ErrorReviewPresenter extends NdtBasePresenter<ErrorReviewContract.View> implements ErrorReviewContract.Presenter {


    /**
     * Builds the GET params for one question. The exam id is read from the view on each call, and
     * the answer id is the one passed in.
     */
    private class ErrorParams {
        private Params get(String ansId) {
            NdtBuilder ndtBuilder = new NdtBuilder("/exam/gainErrorAnswer.htm");
            return ndtBuilder.param("numId", getView().getExamId())
                    .param("ansId", ansId)
                    .get();
        }
    }

    private ErrorParams mParams = new ErrorParams();


    /**
     * Shared success handler for start, pre and next.
     */
    private class Callback extends SimpleCallback<Topic> {

        private boolean increase;

        public Callback(IErrorView view, boolean increase) {
            super(view);
            this.increase = increase;
        }

        @Override
        public void onSuccess(Topic data) {
            mTopic = data;
            getView().showIndex(data.getNumber(), data.getTotalNum());
            // The label is 1. followed by the question number, so number 7 gives "1.7". It uses
            // the default locale.
            getView().showLabel(String.format(Locale.getDefault(),"1.%d",data.getNumber()));
            getView().showTitle(data.getQuestion());
            getView().showAnswers(data.getAnswer());
            getView().showAnalysis(data.getAnalysis());
            getView().changeErrorStatus(data.isWrongAnswer());
        }
    }

    /**
     * The question on screen. It is null until the first load succeeds, which is why pre, next,
     * report and collect check it.
     */
    private Topic mTopic;

    public ErrorReviewPresenter(ErrorReviewContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(mParams.get(getView().getAnsId()), new Callback(getView(), true));
    }

    @Override
    public void pre() {
        if (Validator.isNotNull(mTopic, getView(),"状态出错")) {
            // A last id of 0 means there is no previous question, so an error is shown and no
            // request is sent.
            if (mTopic.getLastId() == 0) {
                getView().handleError(ErrorFactory.paramError("没有上一题了"));
                return;
            }
            request(mParams.get(String.valueOf(mTopic.getLastId())), new Callback(getView(), false));
        }
    }

    @Override
    public void next() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            if (mTopic.getNextId() == 0) {
                getView().handleError(ErrorFactory.paramError("没有下一题了"));
                return;
            }
            request(mParams.get(String.valueOf(mTopic.getNextId())), new Callback(getView(), true));
        }
    }

    @Override
    public void report() {
        if (Validator.isNotNull(mTopic, getView(),"状态出错")) {
            request(new NdtBuilder("/exam/submitError.htm")
                            .param("id", mTopic.getId())
                            .post(),
                    new SimpleCallback<Response>(getView()) {
                        @Override
                        public void onSuccess(Response data) {
                            // Marks the local topic too, so it matches the error status now shown.
                            mTopic.markError();
                            getView().success("报错成功");
                            getView().changeErrorStatus(true);
                        }
                    });
        }
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(mTopic, getView(),"状态出错")) {
            // The icon flips before the request, and the callback sets the final state. The
            // endpoint follows the still-unchanged state: a collected topic goes to the cancel
            // endpoint.
            getView().collect(!mTopic.isCollected());
            request(new NdtBuilder(mTopic.isCollected() ? "/exam/cancelQuestion.htm" : "/exam/collectQuestion.htm")
                            .param("id", mTopic.getId()).get(),
                    new SimpleCallback<Response>(null) {
                        @Override
                        public void onSuccess(Response data) {
                            // mTopic still holds the state from before the request here. After a
                            // cancel, isShow becomes 2 and the icon goes off; after a collect,
                            // isShow becomes 1 and the icon goes on.
                            if (mTopic.isCollected()) {
                                mTopic.setIsShow(2);
                                getView().collect(false);
                            } else {
                                mTopic.setIsShow(1);
                                getView().collect(true);
                            }
                        }

                        @Override
                        public void onError(BaseError error) {
                            // On failure the icon is reset from the unchanged stored state,
                            // undoing the early flip.
                            getView().collect(mTopic.isCollected());
                        }

                    });
        }
    }
}
