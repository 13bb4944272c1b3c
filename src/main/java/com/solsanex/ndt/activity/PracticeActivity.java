/*
 * Runs one practice session whose mode the presenter reads from intent extras through the getter
 * methods. The presenter drives the TopicView and text fields through the show methods. A tapped
 * choice comes back through answerClick and reveals the analysis, and showAnswers hides it again
 * for each new question. The analysis text from showAnalysis therefore stays hidden until a choice
 * is tapped. The buttons step back, step on or jump to a typed question number.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.PracticeContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.PracticePresenter;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.ndt.widget.OnAnswerClickListener;
import com.solsanex.ndt.widget.TopicView;

import java.util.List;
import java.util.Locale;

/**
 * Practice by subject and chapter, or by level and question type. A tapped choice shows whether it
 * is right and the analysis; "下一题" sends it and moves on.
 */
public class PracticeActivity extends NdtBaseActivity<PracticeContract.Presenter> implements PracticeContract.View, OnAnswerClickListener {
    @BindView(R.id.toolbar)
    NToolbar mToolbar;
    @BindView(R.id.info)
    TextView mInfo;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.topic)
    TopicView mTopic;
    @BindView(R.id.analysis)
    TextView mAnalysis;
    @BindView(R.id.num)
    EditText mNum;

    @Override
    protected PracticeContract.Presenter createPresenter() {
        return new PracticePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        ButterKnife.bind(this);
        mToolbar.setTitle(getIntent().getStringExtra("title"));
        // The activity is the choice listener, so a tap on a choice reveals the analysis.
        mTopic.setListener(this);
        mTopic.showActions();
        mTopic.setCollectListener(v -> getPresenter().collect());
        // The report goes to the presenter only from the dialog's click callback, not on the first
        // tap.
        mTopic.setReportListener(v -> mTopic.showAlertDialog((dialog, which) -> getPresenter().report()));
        getPresenter().start();
    }

    @OnClick({R.id.pre, R.id.next, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre:
                getPresenter().pre();
                break;
            case R.id.next:
                // A chosen answer is sent, and the answer brings the next question; none just
                // moves on.
                String answer = mTopic.getAnswer();
                if (answer == null) getPresenter().next(); else getPresenter().answer(answer);
                break;
            case R.id.ok:
                // The trimmed text, which may be empty, is passed as it is; turning it into a
                // question number is left to the presenter.
                getPresenter().jump(mNum.getText().toString().trim());
                break;
        }
    }

    @Override
    public void answerClick(String answer) {
        // The chosen answer is not used here; only the analysis becomes visible.
        mAnalysis.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLabel(String label) {
        mTopic.setLabel(label);
    }

    @Override
    public void showIndex(int index, int total) {
        mTopic.setIndex(index);
        mTopic.setTotal(total);
    }

    @Override
    public void showTitle(String title) {
        mTopic.setTitle(title);
    }

    @Override
    public void showAnswers(List<TopicAnswer> data) {
        mTopic.setData(data);
        // Each new set of choices hides the analysis of the question before.
        mAnalysis.setVisibility(View.GONE);
    }

    @Override
    public void showAnalysis(String analysis) {
        mAnalysis.setText("解析：" + analysis);
    }

    @Override
    public void collect(boolean collected) {
        mTopic.collect(collected);
    }

    @Override
    public void changeErrorStatus(boolean error) {
        mTopic.errorStatus(error);
    }

    @Override
    public int getQuestionType() {
        // When the extra is absent this returns -1; practice falls back to 2 and level to -1.
        return getIntent().getIntExtra("question", -1);
    }

    @Override
    public int getPracticeType() {
        return getIntent().getIntExtra("practice", 2);
    }

    @Override
    public String getColumnId() {
        return getIntent().getStringExtra("column");
    }

    @Override
    public String getColumnName() {
        return getIntent().getStringExtra("columnName");
    }

    @Override
    public String getChapterId() {
        return getIntent().getStringExtra("chapter");
    }

    @Override
    public int getLevel() {
        return getIntent().getIntExtra("level", -1);
    }

    @Override
    public void showInfo(String info) {
        mInfo.setText(info);
    }

    @Override
    public void showStatus(String answered, String correct, String wrong, String accuracy) {
        // The four values arrive as strings already formatted by the presenter and are only placed
        // in the status line.
        mStatus.setText(String.format(Locale.getDefault(), "已答 %s    答对 %s    答错 %s    正确率 %s",
                answered, correct, wrong, accuracy));
    }
}
