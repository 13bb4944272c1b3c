/*
 * Runs a timed mock exam, showing one question at a time, a countdown, and a picker that jumps to
 * any question and marks answered ones. The presenter starts at the end of onCreate and takes the
 * "exam" extra as its exam id. It drives the screen through the show*, markAnswer, collect and
 * countdown methods, while the countdown text is written by counting and finishCounting. User
 * input reaches the presenter by three routes: answer taps go to answerClick, picker taps to
 * onClick(int), and button, collect and report taps to onClick(View).
 */
package com.solsanex.ndt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.TopicAnswersAdapter;
import com.solsanex.ndt.contract.ExamContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.ExamPresenter;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.ndt.widget.OnAnswerClickListener;
import com.solsanex.ndt.widget.TopicPickerView;
import com.solsanex.ndt.widget.TopicView;

import java.util.List;
import java.util.Locale;

public class ExamActivity extends CountActivity<ExamContract.Presenter> implements ExamContract.View, OnAnswerClickListener, TopicPickerView.TopicClickListener, View.OnClickListener {

    @BindView(R.id.counter)
    TextView mCounter;
    @BindView(R.id.topic)
    TopicView mTopic;
    @BindView(R.id.picker)
    TopicPickerView mPicker;
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.stop)
    TextView mStop;
    @BindView(R.id.pause)
    TextView mPause;
    @BindView(R.id.pre)
    TextView mPre;
    @BindView(R.id.next)
    TextView mNext;

    @Override
    protected ExamContract.Presenter createPresenter() {
        return new ExamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // Setting RESULT_OK first means the calling screen receives OK however this screen is
        // closed, including via back.
        setResult(Activity.RESULT_OK);
        ButterKnife.bind(this);
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        mPicker.setListener(this);
        // The exam mode is passed to TopicView unchanged, which hands it to its answers adapter.
        mTopic.setMode(TopicAnswersAdapter.MODE_EXAM);
        mTopic.setListener(this);
        // The activity itself is the collect and report listener, so those taps arrive in
        // onClick(View) and are told apart by view id.
        mTopic.setCollectListener(this);
        mTopic.setReportListener(this);
        mTopic.showActions();
        mTopic.showAutoJump();
        getPresenter().start();
    }

    @Override
    public String getExamId() {
        return getIntent().getStringExtra("exam");
    }

    @Override
    public void showTitle(String title) {
        mTopic.setTitle(title);
    }

    @Override
    public void showIndex(int index, int total) {
        // Unlike the error-review screen, the total is shown here too.
        mTopic.setIndex(index);
        mTopic.setTotal(total);
    }

    @Override
    public void showLabel(String label) {
        mTopic.setLabel(label);
    }

    @Override
    public void showTotalCount(int count) {
        mPicker.setTotal(count);
    }

    @Override
    public void startCountDown(int time) {
        // Starting the timer relabels the button as "pause exam". stopCountDown relabels it
        // "continue exam" and replaces the countdown with a paused notice.
        startCount(time);
        mPause.setText("暂停考试");
    }

    @Override
    public void stopCountDown() {
        // The pause button later checks isPaused() to choose between the presenter's resume and
        // pause.
        pause();
        mPause.setText("继续考试");
        mCounter.setText("考试已暂停");
    }

    @Override
    public void markAnswer(int index, boolean status) {
        mPicker.mark(index, status);
    }

    @Override
    public void showAnswers(List<TopicAnswer> data) {
        mTopic.setData(data);
    }

    @Override
    public void collect(boolean collected) {
        mTopic.collect(collected);
    }

    @Override
    public void onClick(int index) {
        getPresenter().jump(index);
    }

    @Override
    public void counting(int h, int m, int s) {
        // The hour part appears only while at least one hour remains. For example, h=0, m=5, s=3
        // selects the second format and reads "… 5 分 3 秒".
        if (h > 0) {
            mCounter.setText(
                    String.format(
                            Locale.getDefault(),
                            "离考试结束还有 %d 小时 %d 分 %d 秒",
                            h, m, s
                    )
            );
        } else {
            mCounter.setText(
                    String.format(
                            Locale.getDefault(),
                            "离考试结束还有 %d 分 %d 秒",
                            m, s
                    )
            );
        }
    }

    @Override
    public void finishCounting() {
        mCounter.setText("考试已结束");
    }

    @Override
    public void answerClick(String letter) {
        // With auto-jump on, a tapped option is submitted at once. With it off, the choice waits
        // until Next reads it back through getAnswer.
        if (mTopic.isAutoNext()) {
            getPresenter().answer(letter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pause:
                if (isPaused()) getPresenter().resume();
                else getPresenter().pause();
                break;
            case R.id.stop:
                // Finishing passes the current selection, so the answer on screen counts even if
                // Next was never pressed.
                getPresenter().finish(mTopic.getAnswer());
                break;
            case R.id.next:
                String answer = mTopic.getAnswer();
                // With no selection, Next just moves on. With one, it submits through answer
                // instead of calling next.
                if (answer == null) getPresenter().next(); else getPresenter().answer(answer);
                break;
            case R.id.pre:
                getPresenter().pre();
                break;
            case R.id.collect:
                getPresenter().collect();
                break;
            case R.id.report:
                // The report is sent only after the dialog is confirmed.
                mTopic.showAlertDialog((dialog, which) -> getPresenter().report());
                break;
        }
    }
}
