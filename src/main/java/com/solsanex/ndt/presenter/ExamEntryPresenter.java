/*
 * Loads the exam summary for the view's column and level. It shows the title, level, question
 * count and time, then shows the start button. startExam opens ExamActivity with the exam's id. It
 * reads mExam, which is set only when start's request succeeds, the same point at which showButton
 * is called.
 */
package com.solsanex.ndt.presenter;

import android.os.Bundle;

import com.solsanex.lib.util.FinishOptions;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.activity.ExamActivity;
import com.solsanex.ndt.contract.ExamEntryContract;
import com.solsanex.ndt.model.Exam;
import com.solsanex.ndt.util.TopicUtil;
import com.solsanex.net.request.callback.SimpleCallback;

public class ExamEntryPresenter extends NdtBasePresenter<ExamEntryContract.View> implements ExamEntryContract.Presenter {

    private Exam mExam;

    public ExamEntryPresenter(ExamEntryContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(new NdtBuilder("/exam/startExam.htm")
                .param("columnsId", getView().getColumnId())
                .param("level", getView().getLevel())
                .get(), new SimpleCallback<Exam>(getView()) {
            @Override
            public void onSuccess(Exam data) {
                // Kept so that startExam can pass its id on.
                mExam = data;
                getView().showTitle(data.getTitle());
                getView().showLevel(TopicUtil.getLevel(data.getLevel()));
                getView().showCount(data.getAnswerNum());
                getView().showTime(data.getAnswerTime());
                getView().showButton();
                getView().setResult();
            }
        });
    }

    @Override
    public void startExam() {
        Bundle bundle=new Bundle();
        bundle.putString("exam",mExam.getNumId());
        bundle.putString("title","模拟考试");
        // The exam id goes under the key exam, and the title is always the fixed mock-exam text.
        getView().toActivity(ExamActivity.class,bundle, FinishOptions.FORWARD_RESULT());
    }

}
