/*
 * Lists Standards documents, each row bound to a StandardView and offering share and delete
 * actions. Share sends the item's name and local file through Share.shareFileToWc. Delete hands
 * the item to the StandardContract presenter. Either action closes the row's swipe menu
 * afterwards. findStandard lets callers locate the listed item for a file URL.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.StandardContract;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.util.Share;
import com.solsanex.ndt.widget.StandardView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class StandardAdapter extends BaseAdapter<Standards> {
    private Share mShare;
    private StandardContract.Presenter mPresenter;
    /**
     * When false, the row is rebound in place after a delete; when true, no refresh is done here.
     */
    private boolean history;

    public StandardAdapter(Context context, Share share, StandardContract.Presenter presenter, boolean history) {
        super(context);
        mShare = share;
        mPresenter = presenter;
        this.history = history;
    }

    @Override
    protected BaseViewHolder<Standards> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_standard, parent, false));
    }

    public Standards findStandard(String fileUrl) {
        for (Standards standards : getData()) {
            // Returns the first item whose file URL equals the argument, or null when none does.
            if (fileUrl.equals(standards.getFileUrl())) return standards;
        }
        return null;
    }

    private class ViewHolder extends BaseViewHolder<Standards> {
        private StandardView standardView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(null);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            itemView.findViewById(R.id.share).setOnClickListener(this);
            standardView = itemView.findViewById(R.id.action);
        }

        @Override
        protected void setDataInternal(Standards data) {
            standardView.setStandards(data);
            setText(R.id.time, data.getCreated());
            setText(R.id.title, data.getStandardName());
            // The divider is hidden once the StandardView reports finished. It is read after
            // setStandards has bound this item.
            setVisibility(R.id.divider, !standardView.isFinished());
        }

        @Override
        public void onClickItem(View v) {
            switch (v.getId()) {
                case R.id.share:
                    mShare.shareFileToWc(getData().getStandardName(), getData().getLocalFile());
                    break;
                case R.id.delete:
                    mPresenter.delete(getData());
                    // Outside history mode the row is rebound in place rather than removed.
                    if (!history) notifyItemChanged(getAdapterPosition());
                    break;
            }
            ((SwipeMenuLayout) itemView).quickClose();
        }
    }
}
