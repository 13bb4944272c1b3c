/*
 * Runs an exam screen one question at a time. Start, answer, next, previous, jump and resume each
 * post a question request and hand the returned Topic to ExamCallback, which stores it in mTopic
 * and refreshes the view. mTopic is the shared state: every action except start and jump first
 * checks it is non-null through Validator, so start must succeed before the rest can act.
 * Answering the final question goes through finish, which opens the result screen. Pause, collect
 * and report work on the current topic through their own endpoints.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.ExamResultActivity;
import com.solsanex.ndt.contract.ExamContract;
import com.solsanex.ndt.model.ExamResult;
import com.solsanex.ndt.model.Response;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IErrorView;

import java.util.Locale;

public class ExamPresenter extends NdtBasePresenter<ExamContract.View> implements ExamContract.Presenter {
    /**
     * Current question, replaced by every successful ExamCallback; it stays null until the first
     * question arrives, and the guarded actions report an error while it is null.
     */
    private Topic mTopic;

    public ExamPresenter(ExamContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // No question number is sent on the first load, and initial is true so the callback also
        // shows the total question count once.
        request(new GetParams(getView().getExamId()).get(), new ExamCallback(getView(), true));
    }

    @Override
    public void answer(String answer) {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // The view is marked right away from the local check. The following request both
            // submits this answer (ansId and answer) and fetches the next question, so one round
            // trip covers both.
            getView().markAnswer(mTopic.getTopicId(), mTopic.isAnswerOk(answer));
            // The id equals the total only on the last question, e.g. question 20 of 20, so the
            // answer is sent to finish instead of fetching a next question.
            if (mTopic.getTopicId() == mTopic.getTotalNum()) {
                finish(answer);
            } else {
                request(new GetParams(getView().getExamId())
                    .answer(mTopic.getTopicId(), answer)
                    .number(mTopic.getNextId()).get(), new ExamCallback(getView(), false));
            }
        }
    }

    @Override
    public void next() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            if (mTopic.getTopicId() == mTopic.getTotalNum()) {
                // On the last question, next reports a parameter error instead of sending a
                // request.
                getView().handleError(ErrorFactory.paramError("已经是最后一题了"));
            } else {
                request(new GetParams(getView().getExamId()).number(mTopic.getNextId()).get(), new ExamCallback(getView(), false));
            }
        }
    }

    @Override
    public void pre() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // Question ids start at 1 by this check, so going back from question 1 is reported as
            // an error.
            if (mTopic.getTopicId() == 1) {
                getView().handleError(ErrorFactory.paramError("没有上一题了"));
            } else {
                request(new GetParams(getView().getExamId()).number(mTopic.getLastId()).get(), new ExamCallback(getView(), false));
            }
        }
    }

    @Override
    public void jump(int number) {
        // No mTopic check and no range check, so jump works before any question has loaded and
        // sends whatever number it is given.
        request(new GetParams(getView().getExamId()).number(number).get(), new ExamCallback(getView(), false));
    }

    @Override
    public void finish(String answer) {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // answerId is sent only when an answer is given, so finish(null) ends the exam without
            // submitting a final answer.
            request(new NdtBuilder("/exam/finishAnswer.htm")
                .param("numId", String.valueOf(getView().getExamId()))
                .param("answerId", answer == null ? null : String.valueOf(mTopic.getTopicId()))
                .param("answer", answer)
                .post(), new SimpleCallback<ExamResult>(getView()) {
                @Override
                public void onSuccess(ExamResult data) {
                    //NOTE: 跳转：最终成绩
                    Bundle bundle = new Bundle();
                    // The result is passed to the result screen as a Parcelable under the key
                    // "data".
                    bundle.putParcelable("data", data);
                    getView().toActivity(ExamResultActivity.class, bundle, FinishOptions.FORWARD_RESULT());
                }
            });
        }
    }

    @Override
    public void pause() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            request(new NdtBuilder("/exam/stopAnswer.htm")
                    .param("numId", String.valueOf(getView().getExamId())).get(),
                new SimpleCallback<Response>(getView()) {
                    @Override
                    public void onSuccess(Response data) {
                        getView().success("考试已暂停");
                        // The countdown stops only after the server confirms the pause.
                        getView().stopCountDown();
                    }
                });
        }
    }

    @Override
    public void resume() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // Resuming reloads the current question by its number, and ExamCallback restarts the
            // countdown with the server's time.
            jump(mTopic.getTopicId());
        }
    }

    @Override
    public void collect() {
        if (Validator.isNotNull(mTopic, getView(), "状态出错")) {
            // The star is flipped in the view before the request. onError restores the stored
            // state, and mTopic itself changes only on success. The callback gets null instead of
            // the view and handles its own errors.
            getView().collect(!mTopic.isCollected());
            // The endpoint is chosen from the current state: a collected question is cancelled,
            // otherwise it is collected.
            request(new NdtBuilder(mTopic.isCollected() ? "/exam/cancelQuestion.htm" : "/exam/collectQuestion.htm")
                    .param("id", mTopic.getId()).get(),
                    new SimpleCallback<Response>(null) {
                        @Override
                        public void onError(BaseError error) {
                            getView().collect(mTopic.isCollected());
                        }

                        @Override
                        public void onSuccess(Response data) {
                            // isCollected still holds the old state here because setIsShow runs
                            // after it: a collected question becomes isShow 2 (not collected), an
                            // uncollected one becomes isShow 1.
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
            request(new NdtBuilder("/exam/submitError.htm").param("id", mTopic.getId()).post(),
                    new SimpleCallback<Response>(getView()) {
                        @Override
                        public void onSuccess(Response data) {
                            // The topic is marked as reported only after the server accepts the
                            // report.
                            mTopic.markError();
                            getView().success("报错成功");
                        }
                    });
        }
    }

    /**
     * Builds the gainQuestion request. A value of -1 means the field is not set and is sent as
     * null.
     */
    private class GetParams {
        private String examId;
        private int number = -1;
        private int answerId = -1;
        private String answer;

        public GetParams(String examId) {
            this.examId = examId;
        }

        public GetParams number(int number) {
            this.number = number;
            return this;
        }

        public GetParams answer(int questionId, String answer) {
            this.answerId = questionId;
            this.answer = answer;
            return this;
        }

        public Params get() {
            // Example: number(5) without answer sends numbers "5" with ansId and answer null. The
            // answer is sent only when answerId was set.
            return new NdtBuilder("/exam/gainQuestion.htm")
                    .param("numId", examId)
                    .param("numbers", number == -1 ? null : String.valueOf(number))
                    .param("ansId", answerId == -1 ? null : String.valueOf(answerId))
                    .param("answer", answerId == -1 ? null : answer)
                    .setType(Topic.class).post();
        }
    }

    /**
     * Shared success handler for every question load; initial separates the first load from later
     * navigation.
     */
    private class ExamCallback extends SimpleCallback<Topic> {

        private boolean initial;

        public ExamCallback(IErrorView view, boolean initial) {
            super(view);
            this.initial = initial;
        }

        @Override
        public void onSuccess(Topic result) {
            mTopic = result;
            // The total count is set only on the first load; the index display is refreshed on
            // every load.
            if (initial) {
                getView().showTotalCount(result.getTotalNum());
            }
            getView().showIndex(result.getTopicId(), result.getTotalNum());
            // The label always has the form "1.<id>", e.g. topic 7 gives "1.7".
            getView().showLabel(String.format(Locale.getDefault(), "1.%d", result.getTopicId()));
            getView().showTitle(result.getQuestion());
            getView().showAnswers(result.getAnswer());
            // Each question load restarts the countdown with the time the server returns for that
            // question.
            getView().startCountDown(result.getCountDownTime());
            getView().collect(result.isCollected());
        }
    }
}
