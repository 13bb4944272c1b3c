/*
 * Chapter search reuses the topic search screen and changes only how rows look: each Topic is
 * drawn with the practice search item layout, with its question as the title and its question type
 * as the description.
 */
package com.solsanex.ndt.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.model.Topic;

public class ChapterSearchFragment extends TopicSearchFragment {

    @Override
    protected BaseAdapter<Topic> createAdapter(RecyclerView view) {
        return new BaseAdapter<Topic>(getContext()) {
            @Override
            protected BaseViewHolder<Topic> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView adds the row to the parent
                // itself.
                return new ViewHolder(inflater.inflate(R.layout.recycler_item_search_practice, parent, false));
            }
        };
    }

    private static class ViewHolder extends BaseViewHolder<Topic> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Topic data) {
            setText(R.id.name, data.getQuestion());
            setText(R.id.desc, data.getQuestionType());
        }

    }

}
