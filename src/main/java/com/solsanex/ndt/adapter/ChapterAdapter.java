/*
 * Shows chapters as rows of a number and a title; each row's view carries its Chapter as a tag,
 * and every row tap goes to the one listener given to the constructor, which can read the chapter
 * back from the clicked view's tag.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.model.Chapter;

public class ChapterAdapter extends BaseAdapter<Chapter> {

    private View.OnClickListener mClickListener;

    public ChapterAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.mClickListener = listener;
    }

    @Override protected BaseViewHolder<Chapter> customCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_chapter, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<Chapter> {

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override protected void setDataInternal(Chapter data) {
            // The chapter is stored as the tag because the shared listener receives only the view
            // and needs it to tell which chapter was tapped.
            itemView.setTag(data);
            setText(R.id.index, data.getNumbered());
            setText(R.id.text, data.getTitle());
        }

        @Override public void onClickItem(View v) {
            mClickListener.onClick(v);
        }
    }
}
