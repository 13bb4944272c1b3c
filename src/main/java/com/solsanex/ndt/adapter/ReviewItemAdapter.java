/*
 * Lists the ErrorAnswer entries of one reviewed exam, each row with a swipe delete button and a
 * content area. The exam id and full title given to the constructor are forwarded to
 * ErrorReviewActivity, together with the tapped answer's id and number. A modeSelect flag, changed
 * through setModeSelect, rebinds every row to show the select marker, disable swiping and drop the
 * row click listener. onClickItem ignores taps while it is on.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ErrorReviewActivity;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.ErrorAnswer;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ReviewItemAdapter extends BaseAdapter<ErrorAnswer> {
    private DeleteItemContract.Presenter mPresenter;
    private boolean modeSelect;
    /**
     * The exam id is passed unchanged as "numId" to every ErrorReviewActivity opened from this
     * list.
     */
    private String examId;
    private String fullTitle;

    public ReviewItemAdapter(DeleteItemContract.Presenter presenter, Context context, String examId, String title) {
        super(context);
        mPresenter = presenter;
        this.examId = examId;
        fullTitle = title;
    }

    public void setModeSelect(boolean modeSelect) {
        // Returns early without rebinding when the mode does not change.
        if (modeSelect == this.modeSelect) return;
        this.modeSelect = modeSelect;
        notifyDataSetChanged();
    }

    public boolean isModeSelect() {
        return modeSelect;
    }

    public void toggle() {
        setModeSelect(!modeSelect);
    }

    @Override
    protected BaseViewHolder<ErrorAnswer> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_review_item, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<ErrorAnswer> {
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            itemView.findViewById(R.id.content).setOnClickListener(this);
        }

        @Override
        protected void setDataInternal(ErrorAnswer data) {
            setVisibility(R.id.select, modeSelect);

            ((SwipeMenuLayout) itemView).setSwipeEnable(!modeSelect);
            // The whole-row listener is set or cleared on each bind, because select mode removes
            // it. The delete and content listeners set in the constructor stay attached.
            itemView.setOnClickListener(modeSelect ? null : this);
            setText(R.id.text, data.getDescription());
        }

        @Override
        public void onClickItem(View v) {
            if (modeSelect) {
                return;
            }
            // Any view other than delete, whether the whole row or the content area, opens the
            // error review screen.
            if (v.getId() == R.id.delete) {
                mPresenter.delete(getAdapterPosition(), getData().getAnsId());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("numId", examId);
                bundle.putString("ansId", getData().getAnsId());
                // number is stored as an int, while the other extras are strings.
                bundle.putInt("number", getData().getNumber());
                bundle.putString("title", fullTitle);
                toActivity(ErrorReviewActivity.class, bundle, null);
            }
        }
    }
}
