/*
 * Lays out a list of strings as a grid of centered text cells. Each group of `column` strings
 * becomes one horizontal row container, the rows stack vertically, and odd rows are shaded.
 * setData rebuilds rows only when the cell count changes and then fills the cells in row-major
 * order. Rows and cells cleared through removeAllViews go into two pools that getContainer and
 * getView draw from first, so rebuilds reuse views. dispatchDraw paints divider lines over the
 * children with one shared paint.
 */
package com.solsanex.ndt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

import java.util.ArrayList;
import java.util.List;

public class TableView extends LinearLayout {

  /**
   * Cells per row. setData builds data.size() / column rows, so this must be non-zero before
   * setData runs.
   */
  private int column;
  /**
   * Detached cells waiting for reuse; removeAllViews fills this pool and getView drains it.
   */
  private List<View> mViews;
  /**
   * Detached row containers; removeAllViews fills this pool and getContainer drains it.
   */
  private List<ViewGroup> mContainer;
  private Paint mPaint;

  public TableView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public TableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    setOrientation(VERTICAL);

    mViews = new ArrayList<>();
    mContainer = new ArrayList<>();
    mPaint = new Paint();
    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.divider));

    final TypedArray array =
        getContext().obtainStyledAttributes(attrs, R.styleable.TableView);
    // Defaults to 2 cells per row. Because the field starts at 0, a non-zero value always passes
    // setColumn's equality check.
    setColumn(array.getInteger(R.styleable.TableView_column, 2));
    array.recycle();
  }

  public void setColumn(int column) {
    // An unchanged count keeps the current rows. A new count drops them into the pools, because
    // cells are addressed as row * column + cell.
    if (this.column == column) return;
    this.column = column;
    removeAllViews();
  }

  public void setData(List<String> data) {
    final int count = getChildCount();
    // Rows are rebuilt only when the string count differs from the current cell total; for
    // example, 3 rows of 2 already hold a second 6-string list.
    if (data.size() != count * column) {
      removeAllViews();
      // This is integer division, so with column 3 and 7 strings, 2 rows are built.
      for (int i = 0; i < data.size() / column; i++) {
        final ViewGroup container = getContainer();
        // Even rows stay transparent and odd rows take the background color, giving stripes.
        container.setBackgroundColor(
            i % 2 == 0 ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), R.color.background));
        for (int j = 0; j < column; j++) {
          container.addView(getView());
        }
        addView(container, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      }
    }

    // Cell j of row i gets data[i * column + j]; for example, with column 2, row 1 cell 0 shows
    // data[2].
    for (int i = 0; i < getChildCount(); i++) {
      final ViewGroup child = (ViewGroup) getChildAt(i);
      for (int j = 0; j < child.getChildCount(); j++) {
        TextView textView = (TextView) child.getChildAt(j);
        textView.setText(data.get(i * column + j));
      }
    }
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    // Lines are drawn after the children so that they show above the row backgrounds.
    super.dispatchDraw(canvas);
    if (getChildCount() > 0) {
      // Column width for the vertical lines. It relies on cells sharing the width equally; integer
      // division makes 301 px over 3 columns give 100.
      final int w = (getWidth() - getPaddingLeft() - getPaddingRight()) / column;

      final View top = getChildAt(0);
      final View bottom = getChildAt(getChildCount() - 1);
      // Draws column + 1 lines from the first row's top to the last row's bottom, including both
      // outer edges; for example, 2 columns put lines at offsets 0, w and 2w.
      for (int i = 0; i <= column; i++) {
        canvas.drawLine(getPaddingLeft() + i * w,
            top.getTop(),
            getPaddingLeft() + i * w,
            bottom.getBottom(),
            mPaint);
      }

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        // Only the first row gets a top border. Every row's bottom border also separates it from
        // the next row.
        if (i == 0) {
          canvas.drawLine(child.getLeft(),
              child.getTop(),
              child.getRight() - 1,
              child.getTop(),
              mPaint);
        }
        // The line is drawn 1 px inside the row so that it stays within the row's bounds.
        canvas.drawLine(child.getLeft(),
            child.getBottom() - 1,
            child.getRight() - 1,
            child.getBottom() - 1,
            mPaint);
      }
    }
  }

  private View getView() {
    // Reuses the oldest pooled cell first. A reused cell keeps its old text until setData
    // overwrites it.
    if (mViews.size() > 0) return mViews.remove(0);
    TextView textView = new TextView(getContext());
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textBlack));
    int padding = DimensionUtil.dp2px(getContext(), 4);
    textView.setPadding(padding, padding, padding, padding);
    // Zero width with weight 1 gives every cell in a row an equal share of the width.
    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    params.weight = 1f;
    textView.setLayoutParams(params);
    return textView;
  }

  private ViewGroup getContainer() {
    // Pooled rows come back empty, but they keep their last background, which setData resets.
    if (mContainer.size() > 0) return mContainer.remove(0);
    return new LinearLayout(getContext());
  }

  /**
   * Clearing the table also returns each row and its cells to the pools; setColumn and setData
   * both go through here.
   */
  @Override public void removeAllViews() {
    for (int i = 0; i < getChildCount(); i++) {
      ViewGroup viewGroup = (ViewGroup) getChildAt(i);
      mContainer.add(viewGroup);
      for (int j = 0; j < viewGroup.getChildCount(); j++) {
        mViews.add(viewGroup.getChildAt(j));
      }
      // Cells must be detached from their old row before getView can add them to another row.
      viewGroup.removeAllViews();
    }
    super.removeAllViews();
  }
}
