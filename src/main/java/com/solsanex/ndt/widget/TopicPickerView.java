/*
 * A collapsible picker made of a title bar and a 7-column grid of numbered items. Clicking the
 * title toggles the grid's visibility and its own label. setTotal fills the adapter with the
 * numbers 1 to size. mark writes a status into the SparseIntArray that the adapter received at
 * construction and then refreshes the grid. The adapter is handed this view, and onClick treats
 * any click other than on the title as an item click carrying an Integer tag.
 */
package com.solsanex.ndt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.TopicPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicPickerView extends LinearLayout implements View.OnClickListener {

  private TextView mTitleView;
  private RecyclerView mRecyclerView;
  /**
   * Maps a position to a status: 1 for finished, 2 for not finished. The adapter holds the same
   * instance.
   */
  private SparseIntArray mMap;
  /**
   * Must be set before any item is clicked, because onClick calls it without a null check.
   */
  private TopicClickListener mListener;

  public TopicPickerView(Context context) {
    this(context, null);
  }

  public TopicPickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopicPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initial();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TopicPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initial();
  }

  private void initial() {
    mMap = new SparseIntArray();
    setOrientation(VERTICAL);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.almost_white));
    mTitleView = new TextView(getContext());
    mTitleView.setOnClickListener(this);
    mTitleView.setText("考题选择（点击展开）");
    mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.textSub));
    mTitleView.setGravity(Gravity.CENTER);
    int padding = DimensionUtil.dp2px(getContext(), 15);
    mTitleView.setPadding(0, padding, 0, padding);
    mTitleView.setBackgroundColor(Color.parseColor("#eeeeee"));
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    addView(mTitleView, layoutParams);

    mRecyclerView = new RecyclerView(getContext());
    mRecyclerView.addItemDecoration(new Span());
    // Seven cells per row; Span uses the same 7 to detect the first row.
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
    mRecyclerView.setAdapter(new TopicPickerAdapter(getContext(), this, mMap));
    // The grid starts collapsed, matching the expand label set on the title.
    mRecyclerView.setVisibility(View.GONE);
    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    int p = DimensionUtil.dp2px(getContext(), 10);
    // There is no left margin, because Span gives every cell its own left offset.
    layoutParams.topMargin = p;
    layoutParams.rightMargin = p;
    layoutParams.bottomMargin = p;
    addView(mRecyclerView, layoutParams);
  }

  @Override public void onClick(View v) {
    if (v == mTitleView) {
      // Toggles between GONE with the expand label and VISIBLE with the collapse label.
      if (mRecyclerView.getVisibility() == GONE) {
        mRecyclerView.setVisibility(VISIBLE);
        mTitleView.setText("考题选择（点击关闭）");
      } else {
        mRecyclerView.setVisibility(GONE);
        mTitleView.setText("考题选择（点击展开）");
      }
    } else {
      //position
      mListener.onClick((Integer) v.getTag());
    }
  }

  /**
   * 初始化数据
   */
  public void setTotal(int size) {
    // Labels are 1-based, so size 3 yields [1, 2, 3].
    List<Integer> datas = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      datas.add(i + 1);
    }
    ((TopicPickerAdapter) mRecyclerView.getAdapter()).refresh(datas);
  }

  /**
   * 是否完成
   */
  public void mark(int position, boolean finished) {
    // Positions that were never marked have no entry. The whole grid is refreshed, since the
    // change is not tied to one item notification.
    mMap.put(position, finished ? 1 : 2);
    mRecyclerView.getAdapter().notifyDataSetChanged();
  }

  /**
   * 监听
   */
  public void setListener(TopicClickListener listener) {
    this.mListener = listener;
  }

  /**
   * Adds 10dp to the left of every cell, and 10dp above every cell at adapter position 7 or
   * higher. The result is gaps between rows but none above the first row.
   */
  private class Span extends RecyclerView.ItemDecoration {

    private final int space = DimensionUtil.dp2px(getContext(), 10);

    @Override public void getItemOffsets(Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state) {
      if (parent.getChildAdapterPosition(view) >= 7) {
        outRect.top = space;
      }
      outRect.left = space;
    }
  }

  public interface TopicClickListener {
    void onClick(int position);
  }
}
