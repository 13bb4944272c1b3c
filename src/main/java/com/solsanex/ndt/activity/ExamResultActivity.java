/*
 * Displays a finished exam's result, read from the Parcelable ExamResult in the "data" extra. It
 * shows the exam's title and level, the time used, the counts of total, correct, wrong and
 * unanswered questions, and the correct rate. Each number is appended to a SpannableStringBuilder
 * and coloured by a span that covers only its own characters. All the work happens in onCreate,
 * and there is no presenter.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;
import com.solsanex.ndt.model.ExamResult;
import com.solsanex.ndt.widget.ExamView;

public class ExamResultActivity extends BaseActivity {

    /**
     * Assigned by ExamResultActivity_ViewBinding during ButterKnife.bind, before they are read
     * below.
     */
    ExamView mExam;
    TextView mTime;
    TextView mSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ButterKnife.bind(this);
        // If the "data" extra is missing, result is null and the next line throws.
        ExamResult result = getIntent().getParcelableExtra("data");
        mExam.setLevel(result.getLevel());
        mExam.setTitle(result.getTitle());

        // Splits the time used into minutes and seconds. For example, 125 gives 2 and 5, shown as
        // "本次共用 2 分 5 秒". With 45, minutes is 0, the minute part is skipped, and the text reads
        // "本次共用 45 秒".
        int minutes = result.getUserTime() / 60;
        int seconds = result.getUserTime() - (minutes * 60);
        SpannableStringBuilder ssb = new SpannableStringBuilder("本次共用 ");
        // start marks where the next number begins, so each span covers only the digits.
        int start = ssb.length();
        if (minutes > 0) {
            ssb.append(String.valueOf(minutes));
            // The exclusive end keeps the " 分 " appended right after the digits out of the red
            // span.
            ssb.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" 分 ");
            start = ssb.length();
        }
        ssb.append(String.valueOf(seconds));
        ssb.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(" 秒");
        mTime.setText(ssb);


        SpannableStringBuilder summary = new SpannableStringBuilder("本次模拟考试答题 ");
        start = summary.length();
        summary.append(String.valueOf(result.getTotalNum()));
        // Exclusive on both ends, so the labels appended next stay in the default colour.
        summary.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(" 题\n").append(" 正　确 ");
        start = summary.length();
        summary.append(String.valueOf(result.getTrueNum()));
        summary.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(" 题\n").append(" 错　误 ");
        start = summary.length();
        summary.append(String.valueOf(result.getFalseNum()));
        // Wrong and unanswered counts are red, while total, correct and the rate use the primary
        // colour.
        summary.setSpan(new ForegroundColorSpan(color(R.color.red)), start, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(" 题\n").append(" 未作答 ");
        start = summary.length();
        summary.append(String.valueOf(result.getNoNum()));
        summary.setSpan(new ForegroundColorSpan(color(R.color.red)), start, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(" 题\n").append(" 正确率 ");
        start = summary.length();
        // The rate is appended exactly as ExamResult returns it, with no unit added here.
        summary.append(result.getCorrectPercent());
        summary.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSummary.setText(summary);
    }
}
