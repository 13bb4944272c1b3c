/*
 * Drives a question-browsing screen: start loads a question by the numbers the view supplies, and
 * pre and next load the neighbouring question by the ids stored on the last loaded Topic. Every
 * load posts the view's search key with a numbers value, and one shared success callback caches
 * the Topic and pushes its text, answers, position and label to the view.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.TopicContract;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.Locale;

public class TopicPresenter extends NdtBasePresenter<TopicContract.View>
        implements TopicContract.Presenter {

    /**
     * Last Topic received; pre and next read its neighbour ids from it, so both do nothing until a
     * first load has succeeded.
     */
    private Topic mTopic;

    public TopicPresenter(TopicContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(getParams(getView().getNumbers()));
    }

    @Override
    public void pre() {
        // An id of 0 stops the request: getLastId() 0 becomes "0", matches the literal, and no
        // request goes out.
        if (Validator.isNotNull(mTopic, getView(), "状态出错")
                && Validator.isNotSame("0", String.valueOf(mTopic.getLastId()), getView(),
                "没有上一题了")) {
            request(getParams(String.valueOf(mTopic.getLastId())));
        }
    }

    @Override
    public void next() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")
                && Validator.isNotSame("0", String.valueOf(mTopic.getNextId()), getView(),
                "没有下一题了")) {
            request(getParams(String.valueOf(mTopic.getNextId())));
        }
    }

    private Params getParams(String numbers) {
        return new NdtBuilder("/exam/gainSearchQuestion.htm")
                .param("questionLike", getView().getSearchKey())
                .param("numbers", numbers)
                .post();
    }

    private void request(Params params) {
        request(params, new SimpleCallback<Topic>(getView()) {
            @Override
            public void onSuccess(Topic topic) {
                mTopic = topic;
                getView().showTitle(topic.getQuestion());
                getView().showAnswers(topic.getAnswer());
                getView().showIndex(topic.getNumbers(), topic.getTotalNum());
                // The label prefixes the question number with "1.", so numbers 7 gives "1.7".
                getView().showLabel(String.format(Locale.getDefault(), "1.%d", topic.getNumbers()));
            }
        });
    }
}
