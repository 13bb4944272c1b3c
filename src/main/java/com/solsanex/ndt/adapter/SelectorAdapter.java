/*
 * Shows a list of Pair options as text rows, each marked selected according to the pair's own
 * flag. Every row tap is forwarded to the click listener given at construction. The bound Pair is
 * stored as the row view's tag during binding.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.model.Pair;

import java.util.List;

public class SelectorAdapter extends BaseAdapter<Pair> {
    private View.OnClickListener mClickListener;

    public SelectorAdapter(Context context, List<Pair> data, View.OnClickListener clickListener) {
        super(context, data);
        mClickListener = clickListener;
    }

    @Override
    protected BaseViewHolder<Pair> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_dialog_selector, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<Pair> {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Pair data) {
            // Tagging the row with its Pair lets a listener that only receives a view find the
            // option that was tapped.
            itemView.setTag(data);
            setText(R.id.text, data.getName());
            // Selection is expressed through the text view's selected state, which a state-based
            // drawable or colour list can react to.
            getView(R.id.text).setSelected(data.isSelected());
        }

        @Override
        public void onClickItem(View v) {
            mClickListener.onClick(v);
        }
    }
}
