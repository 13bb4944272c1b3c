/*
 * The user's own questions and answers, loaded from /question/myQuestionList.htm into one list
 * with no search and no paging. A QuestionAnswerPresenter replaces the base presenter; it receives
 * the URL, a null second argument and the null search key. The Decoration reads each row's
 * QuestionAnswer type to add space above answer heads. It also draws inset divider lines under
 * answers and under questions that are not last.
 */
package com.solsanex.ndt.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.adapter.QuestionAnswerAdapter;
import com.solsanex.ndt.contract.ListContract;
import com.solsanex.ndt.model.QuestionAnswer;
import com.solsanex.ndt.presenter.QuestionAnswerPresenter;

public class PersonalQuestionAnswerFragment extends BaseRefreshFragment<QuestionAnswer> {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_answer, container, false);
    }

    @Override
    protected String getUrl() {
        return "/question/myQuestionList.htm";
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    @Override
    protected BaseAdapter<QuestionAnswer> createAdapter(RecyclerView recycler) {
        return new QuestionAnswerAdapter(getContext());
    }

    @Override
    protected Class getEntity() {
        return QuestionAnswer.class;
    }

    @Override
    protected ListContract.Presenter createPresenter() {
        return new QuestionAnswerPresenter(this, getUrl(), null, getSearchKey());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new Decoration(getContext());
    }

    @Override
    public boolean canLoadMore() {
        // Returning false tells the base class not to request further pages.
        return false;
    }

    /**
     * Declared as an inner class so its constructor can call the fragment's color method.
     */
    private class Decoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint;
        private final int space;

        public Decoration(Context context) {
            // 10 dp converted to pixels by DimensionUtil, used both as the gap above answer heads
            // and as the line inset.
            this.space = DimensionUtil.dp2px(context, 10);
            mPaint = new Paint();
            mPaint.setColor(color(R.color.divider));

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The casts assume every row in this recycler is bound by a BaseViewHolder holding a
            // QuestionAnswer; any other row would throw ClassCastException.
            BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
            // Answer heads get 10 dp of space above them.
            if (((QuestionAnswer) holder.getData()).getType() == QuestionAnswer.TYPE_ANSWER_HEAD) {
                // Other rows get no offset, so outRect keeps the zeros that RecyclerView passes
                // in.
                outRect.set(0, space, 0, 0);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
                // && binds tighter than ||, so: all answers, plus questions that are not
                // last, get a line inset 10 dp on each side.
                if (((QuestionAnswer) holder.getData()).getType() == QuestionAnswer.TYPE_ANSWER || ((QuestionAnswer) holder.getData()).getType() == QuestionAnswer.TYPE_QUESTION && !((QuestionAnswer) holder.getData()).isLast()) {
                    // Drawn at the child's bottom edge, from space to the right edge minus space.
                    // Because this runs in onDrawOver, after the rows are drawn, the line sits on
                    // top of them.
                    c.drawLine(space, view.getBottom(), view.getRight() - space, view.getBottom(), mPaint);
                }
            }
        }
    }
}
