/*
 * Lists the choices of one question as text rows or image rows, with the selected position as the
 * only state. A tap goes through answerClick, which may change the selection, redraw all rows and
 * tell the listener. colorOf decides each row's colour from the mode and the selection. Text rows
 * show it as text colour and image rows as a frame. refresh clears the selection for each new
 * question.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.util.DimensionUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.widget.OnAnswerClickListener;

import java.util.List;

/**
 * The choices of one question. In practice mode the first tap shows the right choice, and the
 * tapped one if wrong, and later taps do nothing; in exam mode a tap only selects, and may change.
 */
public class TopicAnswersAdapter extends BaseAdapter<TopicAnswer> {
    public static final int MODE_PRACTICE = 1;
    public static final int MODE_EXAM = 2;
    /**
     * View types: a text choice or an image choice, from TopicAnswer.isImage.
     */
    private static final int TEXT = 1;
    private static final int IMAGE = 2;

    private final OnAnswerClickListener mListener;
    private int mode = MODE_PRACTICE;
    /**
     * Adapter position of the chosen row; -1 means nothing is chosen.
     */
    private int selected = -1;

    public TopicAnswersAdapter(Context context, OnAnswerClickListener listener) {
        super(context);
        mListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * @return the selected choice, or null when none is
     */
    public String getAnswer() {
        return selected < 0 ? null : getData(selected).getAnswer();
    }

    @Override
    public void refresh(List<TopicAnswer> data) {
        // Cleared before the new data is bound, so the old selection does not colour the new
        // choices.
        selected = -1;
        super.refresh(data);
    }

    private void answerClick(int position) {
        // A negative position is a holder that no longer has a place in the list. In practice mode
        // the first pick is final, while exam mode always accepts a new pick.
        if (position < 0 || mode == MODE_PRACTICE && selected >= 0) {
            return;
        }
        selected = position;
        notifyDataSetChanged();
        // The listener gets the text of the new selection, which getAnswer now returns.
        mListener.answerClick(getAnswer());
    }

    /**
     * Example in practice mode: the right choice is B and the user tapped C. B turns accent, C
     * turns red and the rest stay black; had the user tapped B, only B would change colour.
     */
    private int colorOf(TopicAnswer answer, int position) {
        if (mode == MODE_EXAM) {
            return position == selected ? R.color.colorPrimary : R.color.textBlack;
        }
        if (selected < 0) {
            return R.color.textBlack;
        }
        if (answer.isAnswer()) {
            return R.color.colorAccent;
        }
        return position == selected ? R.color.red : R.color.textBlack;
    }

    @Override
    public int getCustomViewType(int position) {
        return getData(position).isImage() ? IMAGE : TEXT;
    }

    @Override
    protected BaseViewHolder<TopicAnswer> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        if (viewType == IMAGE) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setPadding(4, 4, 4, 4);
            view = image;
        } else {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = DimensionUtil.dp2px(context, 14);
            text.setPadding(padding, 0, padding, 0);
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder<TopicAnswer>(view) {
            @Override
            public void onClickItem(View v) {
                // The position is read at tap time, so a recycled holder reports the row it shows
                // now.
                answerClick(getAdapterPosition());
            }
        };
    }

    @Override
    protected void customBindViewHolder(BaseViewHolder<TopicAnswer> holder, TopicAnswer answer, int position) {
        View view = holder.itemView;
        int colorRes = colorOf(answer, position);
        int color = ContextCompat.getColor(view.getContext(), colorRes);
        if (view instanceof TextView) {
            ((TextView) view).setText(answer.getAnswer());
            ((TextView) view).setTextColor(color);
        } else {
            Glide.with(view).load(answer.getUrl()).into((ImageView) view);
            // The state shows as a coloured frame around an image choice.
            view.setBackgroundColor(colorRes == R.color.textBlack ? Color.TRANSPARENT : color);
        }
    }
}
