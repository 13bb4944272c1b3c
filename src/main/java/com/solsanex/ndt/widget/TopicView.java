/*
 * Shows one question: index, total count, title and a list of answers. The constructor inflates
 * custom_view_topic into this view, and onFinishInflate binds the parts and attaches a
 * TopicAnswersAdapter that calls back into this view. answerClick forwards each answer to the
 * listener set by setListener. showActions and showAutoJump make the collect, report and auto-jump
 * controls visible. showAlertDialog asks for confirmation before invoking the caller's listener.
 */
package com.solsanex.ndt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.TopicAnswersAdapter;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.util.SpaceDecoration;

import java.util.List;
import java.util.Locale;

public class TopicView extends LinearLayout implements OnAnswerClickListener {

  private TextView mIndex;
  private ImageView mCollect;
  private View mReport;
  private TextView mTitle;
  private RecyclerView mAnswers;
  private TextView mTotal;
  private SwitchCompat mAutoJump;
  private TextView mAutoJumpHint;

  /**
   * Must be set before an answer is tapped, because answerClick calls it without a null check.
   */
  private OnAnswerClickListener mListener;

  public TopicView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopicView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflates with this view as the root, so the layout's views become its children.
    inflate(context, R.layout.custom_view_topic, this);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inflate(context, R.layout.custom_view_topic, this);
  }

  /**
   * Android calls this only when the view is itself inflated from XML, after the constructor has
   * already added the layout's children. A view created in code never runs it, so these fields
   * stay null.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    setOrientation(VERTICAL);
    mIndex = findViewById(R.id.index);
    mTotal = findViewById(R.id.total);
    mCollect = findViewById(R.id.collect);
    mReport = findViewById(R.id.report);
    mTitle = findViewById(R.id.title);
    mAnswers = findViewById(R.id.answers);
    mAutoJumpHint = findViewById(R.id.autoJumpHint);
    mAutoJump = findViewById(R.id.autoJump);
    mAnswers.setLayoutManager(new LinearLayoutManager(getContext()));
    mAnswers.addItemDecoration(new SpaceDecoration(DimensionUtil.dp2px(getContext(), 20)));
    // Passing this view as the adapter's callback routes answer taps through answerClick.
    mAnswers.setAdapter(new TopicAnswersAdapter(getContext(), this));
  }

  public void setListener(OnAnswerClickListener listener) {
    this.mListener = listener;
  }

  public void setIndex(int index) {
    // The index is shown exactly as passed in; the caller decides the numbering base.
    mIndex.setText(String.format(Locale.getDefault(), "第%d题", index));
  }

  public void setTotal(int total) {
    mTotal.setText(String.format(Locale.getDefault(), "共 %d 题", total));
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void setMode(int mode) {
    ((TopicAnswersAdapter) mAnswers.getAdapter()).setMode(mode);
  }

  public void showActions() {
    mCollect.setVisibility(VISIBLE);
    mReport.setVisibility(VISIBLE);
  }

  public void setCollectListener(View.OnClickListener listener) {
    this.mCollect.setOnClickListener(listener);
  }

  public void setReportListener(View.OnClickListener listener) {
    this.mReport.setOnClickListener(listener);
  }

  public void showAutoJump() {
    mAutoJump.setVisibility(VISIBLE);
    mAutoJumpHint.setVisibility(VISIBLE);
  }

  public boolean isAutoNext() {
    // A checked switch counts only while it is visible, so a hidden switch reports false.
    return mAutoJump.getVisibility() == VISIBLE && mAutoJump.isChecked();
  }

  public void errorStatus(boolean status) {
  }

  public void collect(boolean collect) {
    // Only the selected state is set here; the icon's look depends on its drawable.
    mCollect.setSelected(collect);
  }

  public void setData(List<TopicAnswer> answers) {
    ((TopicAnswersAdapter) mAnswers.getAdapter()).refresh(answers);
  }

  public String getAnswer() {
    return ((TopicAnswersAdapter) mAnswers.getAdapter()).getAnswer();
  }

  @Override public void answerClick(String answer) {
    mListener.answerClick(answer);
  }

  public void setLabel(String label) {
  }

  public void showAlertDialog(DialogInterface.OnClickListener listener) {
    // The positive button dismisses the dialog before calling the caller's listener, and the
    // negative button only closes it.
    new AlertDialog.Builder(getContext()).setTitle("习题报错").setMessage("确定本题有错误吗？").setPositiveButton(
        "确定",
        (dialog, which) -> {
          dialog.dismiss();
          listener.onClick(dialog, which);
        }).setNegativeButton("取消", null).show();
  }
}
