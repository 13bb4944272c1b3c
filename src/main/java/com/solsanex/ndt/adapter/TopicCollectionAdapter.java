/*
 * Lists collected topics, each row with a swipe delete button, a content area, and a select mode
 * that the host toggles. modeSelect is read by every row. setModeSelect rebinds the list only when
 * the flag changes, and each bind shows the select marker, disables swiping and removes the
 * whole-row click listener while the mode is on. In normal mode delete calls the
 * DeleteItemContract presenter with the row position and collect id. Any other tap opens
 * CollectionActivity with the collect id.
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
import com.solsanex.ndt.activity.CollectionActivity;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.TopicCollection;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class TopicCollectionAdapter extends BaseAdapter<TopicCollection> {
    private DeleteItemContract.Presenter mPresenter;
    private ITransactionView mTransactionView;
    /**
     * Defaults to false, so a new adapter starts in normal mode.
     */
    private boolean modeSelect;

    public TopicCollectionAdapter(Context context, DeleteItemContract.Presenter presenter, ITransactionView transactionView) {
        super(context);
        mPresenter = presenter;
        mTransactionView = transactionView;
    }

    public void setModeSelect(boolean modeSelect) {
        // An unchanged value returns without rebinding.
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
    protected BaseViewHolder<TopicCollection> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_topic_collection, parent, false), mTransactionView);
    }

    private class ViewHolder extends BaseViewHolder<TopicCollection> {
        public ViewHolder(View itemView, ITransactionView iTransactionView) {
            super(itemView, iTransactionView);
            itemView.findViewById(R.id.content).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        protected void setDataInternal(TopicCollection data) {
            setVisibility(R.id.select, modeSelect);
            ((SwipeMenuLayout) itemView).setSwipeEnable(!modeSelect);
            // The row listener is set or cleared on every bind, because a recycled row may have
            // been bound in the other mode.
            itemView.setOnClickListener(modeSelect ? null : this);
            setText(R.id.text, data.getQuestion());
        }

        @Override
        public void onClickItem(View v) {
            // Taps are dropped in select mode, including those on the content and delete views
            // whose listeners stay attached.
            if (modeSelect) {
                return;
            }
            if (v.getId() == R.id.delete) {
                mPresenter.delete(getAdapterPosition(), getData().getCollectId());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("collectId", getData().getCollectId());
                toActivity(CollectionActivity.class, bundle, 0x6e, null);
            }
        }
    }
}
