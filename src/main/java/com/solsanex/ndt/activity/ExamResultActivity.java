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

/**
 * Shows the time used and a per-category summary from the ExamResult passed in the "data" extra; a
 * missing extra throws on the first getter.
 */
public class ExamResultActivity extends BaseActivity {

    ExamView mExam;
    TextView mTime;
    TextView mSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ButterKnife.bind(this);
        ExamResult result = getIntent().getParcelableExtra("data");
        mExam.setLevel(result.getLevel());
        mExam.setTitle(result.getTitle());

        // Splits the seconds used into minutes and seconds, for example 125 gives 2 minutes and 5
        // seconds.
        int fen = result.getUserTime() / 60;
        int miao = result.getUserTime() - (fen * 60);
        SpannableStringBuilder ssb = new SpannableStringBuilder("本次共用 ");
        int start = ssb.length();
        // The minutes part is left out when it is zero, so 45 seconds shows only "45 秒".
        if (fen > 0) {
            ssb.append(String.valueOf(fen));
            // INCLUSIVE_EXCLUSIVE keeps the following " 分 " text from taking the red colour.
            ssb.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(" 分 ");
            // Moves the span start past " 分 " so the seconds span colours only the digits.
            start = ssb.length();
        }
        ssb.append(String.valueOf(miao));
        ssb.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(" 秒");
        mTime.setText(ssb);


        SpannableStringBuilder ssb2 = new SpannableStringBuilder("本次模拟考试答题 ");
        start = ssb2.length();
        ssb2.append(String.valueOf(result.getTotalNum()));
        // Each number records its start offset before appending, so only the digits are coloured.
        ssb2.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.append(" 题\n").append(" 正　确 ");
        start = ssb2.length();
        ssb2.append(String.valueOf(result.getTrueNum()));
        ssb2.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.append(" 题\n").append(" 错　误 ");
        start = ssb2.length();
        ssb2.append(String.valueOf(result.getFalseNum()));
        ssb2.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.append(" 题\n").append(" 未作答 ");
        start = ssb2.length();
        ssb2.append(String.valueOf(result.getNoNum()));
        ssb2.setSpan(new ForegroundColorSpan(color(R.color.red)), start, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.append(" 题\n").append(" 正确率 ");
        start = ssb2.length();
        ssb2.append(result.getCorrectPercent());
        ssb2.setSpan(new ForegroundColorSpan(color(R.color.colorPrimary)), start, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSummary.setText(ssb2);
    }
}
