/*
 * Lists Topic items for review, each row carrying a swipe menu with a delete action, plus a select
 * mode that the host toggles. The modeSelect flag is read by every holder. setModeSelect rebinds
 * the whole list only when the flag actually changes, and each bind then shows the select marker
 * and disables swiping while the mode is on. In normal mode a delete tap goes to the
 * DeleteItemContract presenter with the position and id. A review tap opens ReviewItemFragment
 * inside FragmentWrapperActivity.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.fragment.ReviewItemFragment;
import com.solsanex.ndt.model.Topic;
import com.solsanex.ndt.util.SimpleDate;
import com.solsanex.ndt.util.TopicUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.Calendar;

public class ReviewAdapter extends BaseAdapter<Topic> {
    private DeleteItemContract.Presenter mPresenter;
    private ITransactionView mTransactionView;
    /**
     * Read at bind and click time by every ViewHolder. Change it only through setModeSelect, so
     * that visible rows are rebound.
     */
    private boolean modeSelect = false;

    public ReviewAdapter(Context context, DeleteItemContract.Presenter presenter, ITransactionView transactionView) {
        super(context);
        mPresenter = presenter;
        mTransactionView = transactionView;
    }

    public void setModeSelect(boolean modeSelect) {
        // An unchanged value returns early, avoiding a rebind of every row.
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
    protected BaseViewHolder<Topic> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_review, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<Topic> {
        public ViewHolder(View itemView) {
            super(itemView, mTransactionView);
            // The whole-row click is cleared so only the review and delete views react, both
            // routed to onClickItem.
            itemView.setOnClickListener(null);
            getView(R.id.review).setOnClickListener(this);
            getView(R.id.delete).setOnClickListener(this);
        }

        @Override
        protected void setDataInternal(Topic data) {
            // In select mode the marker is shown and swiping is turned off, so a row cannot be
            // swiped open while selecting.
            setVisibility(R.id.select, modeSelect);
            ((SwipeMenuLayout) itemView).setSwipeEnable(!modeSelect);
            setText(R.id.title, data.getTitle());
            setText(R.id.level, TopicUtil.getLevel(data.getLevel()));
            setText(R.id.type, TopicUtil.getType(data.getQuestionType()));
            Calendar c = Calendar.getInstance();
            // getCreated must hold epoch milliseconds as decimal text; anything else makes
            // Long.parseLong throw NumberFormatException.
            c.setTimeInMillis(Long.parseLong(data.getCreated()));
            SimpleDate date = new SimpleDate(c);
            // Date and time are joined with a space, using "-" and ":" as their separators.
            setText(R.id.time, date.dateString(true, "-") + " " + date.timeString(true, ":", false));
        }

        @Override
        public void onClickItem(View v) {
            // Every tap is ignored while select mode is on.
            if (modeSelect) return;
            switch (v.getId()) {
                case R.id.delete:
                    // The presenter receives the row's adapter position together with the topic's
                    // numeric id.
                    mPresenter.delete(getAdapterPosition(), getData().getNumId());
                    break;
                case R.id.review:
                    Bundle bundle = new Bundle();
                    bundle.putString("numId", getData().getNumId());
                    bundle.putString("title", getData().getTitle());
                    // full_title joins title, level name and type name with full-width ideographic
                    // spaces.
                    bundle.putString("full_title", getData().getTitle() + "　" + TopicUtil.getLevel(getData().getLevel()) + "　" + TopicUtil.getType(getData().getQuestionType()));
                    toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(ReviewItemFragment.class, bundle), 0x77, null);
                    break;
            }
        }
    }
}
