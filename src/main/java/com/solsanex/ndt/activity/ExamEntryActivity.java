/*
 * Shows a summary of an exam before it begins and starts the exam on request. The presenter reads
 * the "columnsId" and "level" extras through getColumnId and getLevel, then fills in the title,
 * level, question count and duration. It reveals the start button with showButton and may call
 * setResult to report RESULT_OK to the caller. Tapping start hands control to the presenter's
 * startExam.
 */
package com.solsanex.ndt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ExamEntryContract;
import com.solsanex.ndt.presenter.ExamEntryPresenter;
import com.solsanex.ndt.widget.ExamView;

public class ExamEntryActivity extends NdtBaseActivity<ExamEntryContract.Presenter> implements ExamEntryContract.View {

    @BindView(R.id.exam)
    ExamView mExam;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.start)
    Button mStart;

    @Override
    protected ExamEntryContract.Presenter createPresenter() {
        return new ExamEntryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_entry);
        ButterKnife.bind(this);
        getPresenter().start();
    }

    @Override
    public String getColumnId() {
        return getIntent().getStringExtra("columnsId");
    }

    @Override
    public String getLevel() {
        return getIntent().getStringExtra("level");
    }

    @Override
    public void showTitle(String title) {
        mExam.setTitle(title);
    }

    @Override
    public void showLevel(String level) {
        mExam.setLevel(level);
    }

    @Override
    public void showCount(String count) {
        // The prefix "考题数量 " is five characters, so the count starts at index 5. For count "50"
        // the span covers indices 5 to 7. Changing the label text requires changing this offset.
        SpannableString sc = new SpannableString("考题数量 " + count + " 题");
        sc.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), 5, 5 + count.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mCount.setText(sc);
    }

    @Override
    public void showTime(String time) {
        // Same layout as showCount: "考试时间 " is also five characters, so time "90" is coloured from
        // 5 to 7.
        SpannableString st = new SpannableString("考试时间 " + time + " 分钟");
        st.setSpan(new ForegroundColorSpan(color(R.color.colorAccent)), 5, 5 + time.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTime.setText(st);
    }

    @Override
    public void showButton() {
        // Reveals the start button when the presenter calls it.
        mStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResult() {
        // Lets the presenter mark the caller's result as OK without reaching into Activity
        // directly.
        setResult(Activity.RESULT_OK);
    }

    @OnClick(R.id.start)
    public void onViewClicked() {
        getPresenter().startExam();
    }
}
