/*
 * Binds integer topic numbers to text cells and colours each cell by the state stored for that
 * number in a SparseIntArray the caller passes in. The constructor works out a cell width for
 * seven per row once, each bind reads the map, and a click tags the view with its number before
 * handing it to the one listener given.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;

public class TopicPickerAdapter extends BaseAdapter<Integer> {

    private View.OnClickListener mListener;
    /**
     * Held by reference, so state the caller changes shows at the next bind; a number with no
     * entry reads as 0, the grey state.
     */
    private SparseIntArray mArray;
    private final int width;

    public TopicPickerAdapter(Context context, View.OnClickListener listener, SparseIntArray array) {
        super(context);
        mListener = listener;
        mArray = array;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = DimensionUtil.dp2px(context, 10) * 2;
        // Example: a 1080 px screen with padding of 60 px and leftRight of 198 px gives (1080 - 60
        // - 198) / 7 = 117, dropping the remainder.
        int leftRight = DimensionUtil.dp2px(context, 11) * 6;
        // seven items per row
        width = (metrics.widthPixels - padding - leftRight) / 7;
    }

    @Override
    protected BaseViewHolder<Integer> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_topic_picker, parent, false);
        return new ViewHolder(view);
    }

    private class ViewHolder extends BaseViewHolder<Integer> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Integer data) {
            // The item layout's root must be a TextView or this cast throws.
            TextView tv = (TextView) this.itemView;
            tv.setText(String.valueOf(data));
            int color;
            // state 0: grey, 1: accent, anything else: red
            if (mArray.get(data) == 0) {
                tv.setBackgroundResource(R.drawable.shape_topic_picker_item_grey);
                color = R.color.textSub;
            } else {
                if (mArray.get(data) == 1) {
                    tv.setBackgroundResource(R.drawable.shape_accent_2dp);
                } else {
                    tv.setBackgroundResource(R.drawable.shape_red_2dp);
                }
                color = R.color.white;
            }
            setTextColor(R.id.text, color);
        }

        @Override
        public void onClickItem(View v) {
            // The tag lets the shared listener read which number was clicked.
            v.setTag(getData());
            mListener.onClick(v);
        }

    }

}
