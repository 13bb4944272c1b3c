/*
 * Drives a practice-question screen. It reads the filter (level, question type, practice type,
 * column and chapter) from the view, fetches one topic at a time from the practice endpoint and
 * renders it, and posts collect and error-report actions for the current topic. Every fetch is
 * built by GetParams and handled by PracticeCallback, which stores the returned topic in mTopic
 * and renders it unless isLast is set. Answering, navigating and collecting read mTopic, so
 * start() must succeed first; answer() sets isLast, and pre(), next() and jump() clear it.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.PracticeContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.TopicUtil;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;

import java.util.Locale;

public class PracticePresenter extends NdtBasePresenter<PracticeContract.View> implements PracticeContract.Presenter {

    /**
     * True only after answering the final topic; it makes PracticeCallback keep the current topic
     * on screen and refresh just the statistics.
     */
    private boolean isLast;
    /**
     * Last topic the server returned; null until the first fetch succeeds, and read by GetParams
     * for numId and ansId.
     */
    private Topic mTopic;

    public PracticePresenter(PracticeContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        final int level = getView().getLevel();
        int questionType = getView().getQuestionType();
        int practiceType = getView().getPracticeType();
        String chapterNum = getView().getColumnName();
        // A level or question type of -1 means no filter, so the header names only the chapter and
        // the practice type.
        if (level == -1 || questionType == -1) {
            getView().showInfo(chapterNum + " 章节 " + TopicUtil.getPractice(practiceType));
        } else {
            getView().showInfo(chapterNum + " " + TopicUtil.getLevel(level) + " " + TopicUtil.getType(questionType) + " " + TopicUtil.getPractice(practiceType));
        }

        // The first fetch sends no index, so the server chooses which topic comes back.
        request(new GetParams().get(), new PracticeCallback(getView()));
    }

    @Override
    public void answer(String answer) {
        // Reads mTopic directly, so an answer can only be sent once a topic has loaded; for
        // example, position 10 of a total of 10 sets isLast.
        isLast = mTopic.getNumbers() == mTopic.getTotalNum();
        if (isLast) {
            getView().handleError(ErrorFactory.paramError("已经是最后一题了"));
            // On the last topic the answer is still submitted, without an index, so the statistics
            // update while the topic stays on screen.
            request(new GetParams().answer(answer).get(), new PracticeCallback(getView()));
        } else
            request(new GetParams().answer(answer).index(mTopic.getNextId()).get(), new PracticeCallback(getView()));
    }

    @Override
    public void pre() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            isLast = false;
            // The bound is checked on the position (numbers), while the request steps from
            // topicId.
            if (mTopic.getNumbers() == 1) {
                getView().handleError(ErrorFactory.paramError("没有上一题了"));
                return;
            }
            request(new GetParams().index(mTopic.getTopicId() - 1).get(), new PracticeCallback(getView()));
        }
    }

    @Override
    public void next() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            isLast = false;
            if (mTopic.getNumbers() == mTopic.getTotalNum()) {
                getView().handleError(ErrorFactory.paramError("已经是最后一题了"));
                return;
            }
            request(new GetParams().index(mTopic.getTopicId() + 1).get(), new PracticeCallback(getView()));
        }
    }

    @Override
    public void jump(String num) {
        // An empty entry is ignored; any other text goes to Integer.parseInt, so it has to be
        // digits.
        if (num.length() == 0)
            return;
        isLast = false;
        int index = Integer.parseInt(num);
        // The upper bound can be checked only once a topic, and so totalNum, is known; the lower
        // bound always applies.
        if (mTopic != null && index > mTopic.getTotalNum()) {
            getView().handleError(ErrorFactory.paramError("题目数没有这么多"));
            return;
        }
        if (index < 1) {
            getView().handleError(ErrorFactory.paramError("题目号应大于等于1"));
            return;
        }
        request(new GetParams().index(index).get(), new PracticeCallback(getView()));
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // The view flips before the request is sent, and onError sets it back to the state
            // held in mTopic.
            getView().collect(!mTopic.isCollected());
            // The endpoint follows the state before the toggle: a collected topic is cancelled,
            // any other topic is collected.
            request(new NdtBuilder(mTopic.isCollected() ? "/exam/cancelQuestion.htm" : "/exam/collectQuestion.htm")
                    .param("id", mTopic.getId()).get(), new SimpleCallback<Response>(null) {
                @Override
                public void onError(BaseError error) {
                    getView().collect(mTopic.isCollected());
                }

                @Override
                public void onSuccess(Response response) {
                    // mTopic has not changed yet, so isCollected still gives the old state: a
                    // cancel sets isShow to 2 and clears the mark, and a collect sets 1 and shows
                    // it.
                    if (mTopic.isCollected()) {
                        mTopic.setIsShow(2);
                        getView().collect(false);
                    } else {
                        mTopic.setIsShow(1);
                        getView().collect(true);
                    }
                }
            });
        }
    }

    @Override
    public void report() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            request(new NdtBuilder("/exam/submitError.htm").param("id", mTopic.getId()).post(), new SimpleCallback<Response>(getView()) {
                @Override
                public void onSuccess(Response response) {
                    // Marks the local topic too, so it agrees with the error status now shown.
                    mTopic.markError();
                    getView().success("报错成功");
                    getView().changeErrorStatus(true);
                }
            });
        }
    }

    private class PracticeCallback extends SimpleCallback<Topic> {
        private boolean initial;

        public PracticeCallback(IErrorView view) {
            super(view);
        }

        @Override
        public void onSuccess(Topic topic) {
            // Skipped after answering the final topic, which leaves mTopic and the displayed
            // question as they were.
            if (!isLast) {
                mTopic = topic;
                getView().showIndex(topic.getNumbers(), topic.getTotalNum());
                // The label is "1." followed by the position; topic 5 gives "1.5".
                getView().showLabel(String.format(Locale.getDefault(), "1.%d", topic.getNumbers()));
                getView().showTitle(topic.getQuestion());
                getView().showAnswers(topic.getAnswer());
                getView().showAnalysis(topic.getAnalysis());
                getView().collect(topic.isCollected());
                getView().changeErrorStatus(topic.isWrongAnswer());
            }

            // Example: 3 right and 1 wrong give a total of 4 and a rate of "75.0%"; with no
            // answers the rate is "0%" and no division takes place.
            int num = topic.getTrueNum() + topic.getFalseNum();
            String rate = num == 0 ? "0%" : String.format(Locale.getDefault(), "%.1f%%",
                    ((float) topic.getTrueNum()) * 100f / num);
            getView().showStatus(String.valueOf(num), String.valueOf(topic.getTrueNum()), String.valueOf(topic.getFalseNum()), rate);
        }
    }

    /**
     * Builds the practice fetch. An index of -1 and a null answer are sent as null parameters,
     * which leaves them out of the request.
     */
    private class GetParams {
        private int index = -1;
        private String answer;
        private boolean force;

        public GetParams index(int index) {
            this.index = index;
            return this;
        }

        public GetParams answer(String value) {
            this.answer = value;
            return this;
        }

        public Params get() {
            int level = getView().getLevel();
            int questionType = getView().getQuestionType();
            int testType = getView().getPracticeType();

            // numId ties the request to the current topic once one is loaded; ansId is sent only
            // when an answer is given and a topic exists.
            return new NdtBuilder("/exam/gainPracticeQue.htm").param("numId", mTopic == null ? null : mTopic.getNumId())
                    .param("columnsId", getView().getColumnId())
                    .param("testType", String.valueOf(getView().getPracticeType()))
                    .param("chapterId", getView().getChapterId())
                    .param("numbers", index == -1 ? null : String.valueOf(index))
                    .param("level", level == -1 ? null : String.valueOf(level))
                    .param("questionType", questionType == -1 ? null : String.valueOf(questionType))
                    .param("ansId", answer == null || mTopic == null ? null : String.valueOf(mTopic.getAnsId()))
                    .param("answer", answer).setType(Topic.class).post();
        }
    }
}
