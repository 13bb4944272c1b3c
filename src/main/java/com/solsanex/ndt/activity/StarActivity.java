/*
 * Shows a star total and a three-column grid of per-month counts. onCreate sets up the grid, its
 * adapter and a divider decoration, then starts the presenter, which calls showTotal and showList.
 * Both the total and each cell add a unit character after the number and size it with a span, so
 * the number and the unit can differ in size.
 */
package com.solsanex.ndt.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.contract.StarContract;
import com.solsanex.ndt.model.Star;
import com.solsanex.ndt.presenter.StarPresenter;

import java.util.List;

public class StarActivity extends NdtBaseActivity<StarContract.Presenter> implements StarContract.View {
    @BindView(R.id.star)
    TextView mStar;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @Override
    protected StarContract.Presenter createPresenter() {
        return new StarPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        ButterKnife.bind(this);

        // The column count of 3 must match the modulo in the decoration below, or dividers land in
        // the wrong cells.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setAdapter(new Adapter(this));
        // vertical divider on the right of every cell except the last column
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Created on the first draw and reused for every later frame.
            private Paint mPaint;

            @SuppressWarnings("NullableProblems")
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (mPaint == null) {
                    mPaint = new Paint();
                    mPaint.setColor(Color.parseColor("#dddddd"));
                }
                // Only attached children are visited, so dividers are drawn just for cells
                // currently laid out.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childAt = parent.getChildAt(i);
                    // Positions start at zero, so (position + 1) % 3 is 0 for the last column. For
                    // example, position 2 gives 3 % 3 = 0 and no line, while position 4 gives 5 %
                    // 3 = 2 and a line.
                    if ((parent.getChildAdapterPosition(childAt) + 1) % 3 != 0) {
                        c.drawLine(childAt.getRight(), childAt.getTop(), childAt.getRight(), childAt.getBottom(), mPaint);
                    }
                }
            }
        });

        getPresenter().start();
    }

    @Override
    public void showTotal(String total) {
        SpannableString spannableString = new SpannableString(total + "个");
        // The 21sp size is converted to pixels with the screen metrics because this
        // AbsoluteSizeSpan constructor takes pixels.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, getResources().getDisplayMetrics());
        // The span starts at total.length(), so it covers only the appended character; for "12" it
        // runs from 2 to 3.
        spannableString.setSpan(new AbsoluteSizeSpan(px), total.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStar.setText(spannableString);
    }

    @Override
    public void showList(List<Star> starList) {
        ((Adapter) mRecycler.getAdapter()).refresh(starList);
    }

    /**
     * Only supplies the item view holder; list storage and refresh come from BaseAdapter.
     */
    private static class Adapter extends BaseAdapter<Star> {

        private Adapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<Star> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_item_star, parent, false));
        }
    }

    private static class ViewHolder extends BaseViewHolder<Star> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Star item) {
            // Uses the same span technique as showTotal but at 14sp. A count of 7 gives the string
            // "7" plus the unit, with the span running from 1 to 2.
            String countStr = String.valueOf(item.getCount());
            SpannableString spannableString = new SpannableString(countStr + "个");
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, itemView.getContext().getResources().getDisplayMetrics());
            spannableString.setSpan(new AbsoluteSizeSpan(px), countStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) getView(R.id.count)).setText(spannableString);

            setText(R.id.month, item.getMonth());
        }
    }
}
