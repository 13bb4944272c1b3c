/*
 * Lists a user's saved items of four kinds and picks the row layout and holder from the item's
 * type: 1 job, 2 equipment, 3 news, 4 question. Every holder derives from JobHolder, sharing its
 * text binding and click routing, and overrides only the destination screen or adds an image. A
 * select mode switched from outside shows each row's select view, turns off swiping and ignores
 * taps; the delete button asks the presenter to remove the entry by adapter position and collect
 * id.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.EquipmentActivity;
import com.solsanex.ndt.activity.JobDetailsActivity;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.activity.QuestionDetailsActivity;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Collection;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class CollectionAdapter extends BaseAdapter<Collection> {

    /**
     * Every holder reads this during binding and clicks, so a change needs a full redraw, which
     * setModeSelect does.
     */
    private boolean modeSelect = false;

    private DeleteItemContract.Presenter mPresenter;

    public CollectionAdapter(Context context, DeleteItemContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    /**
     * 设置是否选择模式
     */
    public void setModeSelect(boolean modeSelect) {
        // Redraws only on a real change; setting the same mode again does nothing.
        if (modeSelect != this.modeSelect) {
            this.modeSelect = modeSelect;
            notifyDataSetChanged();
        }
    }

    public boolean isModeSelect() {
        return modeSelect;
    }

    public void toggle() {
        setModeSelect(!modeSelect);
    }

    @Override public int getCustomViewType(int position) {
        // The Collection's type serves as the view type, so it has to be one of the four cases
        // handled below.
        return getData(position).getType();
    }

    @Override protected BaseViewHolder<Collection> customCreateViewHolder(LayoutInflater inflater,
                                                                          ViewGroup parent,
                                                                          int viewType) {
        switch (viewType) {
            case 1:
                return new JobHolder(inflater.inflate(R.layout.recycler_item_collection_job,
                        parent, false));
            case 4:
                return new QuestionHolder(inflater
                        .inflate(R.layout.recycler_item_collection_question, parent, false));
            case 2:
                return new EquipHolder(inflater.inflate(R.layout.recycler_item_collection_equipment,
                        parent, false));
            case 3:
                return new NewsHolder(inflater.inflate(R.layout.recycler_item_collection_news,
                        parent, false));
            default:
                // Any other type gets no holder.
                return null;
        }
    }

    /**
     * Base holder for all four kinds: it binds title, company and time, sends content taps to
     * onContentClick, and sends delete taps to the presenter.
     */
    private class JobHolder extends BaseViewHolder<Collection> {

        public JobHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.content).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override protected void setDataInternal(Collection data) {
            // The root of every collection layout is cast to SwipeMenuLayout here, so each layout
            // needs it as root; swiping is off while selecting.
            setVisibility(R.id.select, modeSelect);
            ((SwipeMenuLayout) itemView).setSwipeEnable(!modeSelect);
            setText(R.id.name, data.getTitle());
            setText(R.id.company, data.getCompany());
            setText(R.id.time, data.getCreated());
        }

        @Override public void onClickItem(View v) {
            // In select mode neither delete nor content taps act.
            if (modeSelect) {
                return;
            }
            // Delete uses the collect id, while content taps use getId to open the item itself.
            if (v.getId() == R.id.delete) {
                // 删除条目
                mPresenter.delete(getAdapterPosition(), getData().getCollectId());
            }
            else {
                onContentClick();
            }
        }

        /**
         * Subclasses override this; each opens its detail screen with the item's id under its own
         * key.
         */
        protected void onContentClick() {
            // 跳转至岗位详情
            Bundle arguments = new Bundle();
            arguments.putString("job", getData().getId());
            toActivity(JobDetailsActivity.class, arguments, null);
        }
    }

    private class QuestionHolder extends JobHolder {

        public QuestionHolder(View itemView) {
            super(itemView);
        }

        @Override protected void onContentClick() {
            // 跳转至知识库详情
            Bundle arguments = new Bundle();
            arguments.putString("question", getData().getId());
            toActivity(QuestionDetailsActivity.class, arguments, null);
        }
    }

    private class NewsHolder extends JobHolder {

        public NewsHolder(View itemView) {
            super(itemView);
        }

        /**
         * Adds image loading on top of the shared text binding; EquipHolder inherits it as well.
         */
        @Override protected void setDataInternal(Collection data) {
            super.setDataInternal(data);
            ImageView view = getView(R.id.image);
            // Without an image a recycled view goes back to the layout's default picture.
            if (data.haveImg()) {
                Glide.with(itemView).load(data.getImg()).into(view);
            } else {
                Glide.with(itemView).clear(view);
                view.setImageResource(R.drawable.ic_default);
            }
        }

        @Override protected void onContentClick() {
            // 跳转至新闻详情
            Bundle arguments = new Bundle();
            arguments.putString("newsId", getData().getId());
            arguments.putBoolean("collect", true);
            toActivity(NewsActivity.class, arguments, null);
        }
    }

    /**
     * Extends NewsHolder rather than JobHolder, so equipment rows also get the image handling and
     * differ only in where a tap leads.
     */
    private class EquipHolder extends NewsHolder {

        public EquipHolder(View itemView) {
            super(itemView);
        }

        @Override protected void onContentClick() {
            // 跳转至设备详情
            Bundle arguments = new Bundle();
            arguments.putString("equId", getData().getId());
            toActivity(EquipmentActivity.class, arguments, null);
        }
    }
}
