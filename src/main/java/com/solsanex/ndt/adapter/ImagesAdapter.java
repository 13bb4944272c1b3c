/*
 * Binds a list of image source strings to rows that each consist of one full-width ImageView built
 * in code, with Glide loading the string into that view when a holder is bound.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;

public class ImagesAdapter extends BaseAdapter<String> {

    private class ImageHolder extends BaseViewHolder<String> {

        public ImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(String data) {
            Glide.with(itemView).load(data).into((ImageView) itemView);
        }
    }


    public ImagesAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected BaseViewHolder<String> customCreateViewHolder(LayoutInflater inflater,
                                                            ViewGroup parent, int viewType) {
        // No layout file is inflated; the height wraps the loaded image, and setDataInternal casts
        // itemView back to ImageView, so the holder's view must stay this ImageView.
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ImageHolder(view);
    }
}
