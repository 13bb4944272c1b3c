/*
 * Lists news items with an optional thumbnail, a title and a status, and opens NewsActivity for
 * the tapped item by its news id. Each holder looks its three views up once in the constructor and
 * rebinds them for every item it is given.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.model.News;

public class NewsAdapter extends BaseAdapter<News> {

    private class ViewHolder extends BaseViewHolder<News> {

        ImageView mImage;
        TextView mTitle;
        TextView mStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
            mStatus = itemView.findViewById(R.id.status);
        }

        @Override
        protected void setDataInternal(News data) {
            // Both branches set visibility, so a holder bound again after showing an image item
            // hides the view for an item without one; ic_default is shown while Glide loads.
            if (data.haveImage()) {
                mImage.setVisibility(View.VISIBLE);
                Glide.with(itemView)
                        .load(data.getImg())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_default))
                        .into(mImage);
            } else
                mImage.setVisibility(View.GONE);
            mTitle.setText(data.getNewsName());
            mStatus.setText(data.getStatus());
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            // NewsActivity receives only the id under newsId, not the news object.
            bundle.putString("newsId", getData().getNewsId());
            toActivity(NewsActivity.class, bundle, null);
        }
    }


    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<News> customCreateViewHolder(LayoutInflater inflater,
                                                          ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_news, parent, false));
    }
}
