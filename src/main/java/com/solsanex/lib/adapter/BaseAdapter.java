package com.solsanex.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsanex.lib.R;
import com.solsanex.net.view.IProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that can show one head row before and one extra footer row after the data rows. The
 * footer is present whenever the state is anything other than DEFAULT; as an IProgress it shows
 * the loading footer.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> implements IProgress {

    /**
     * View type of the footer row. Custom view types from getCustomViewType must never return this
     * value.
     */
    private static final int FOOTER = -999;
    private static final int HEAD = -998;
    private static final int NORMAL = 1;

    public static final int DEFAULT = 0;
    public static final int HINT = 1;
    public static final int PENDING = 2;
    public static final int PROGRESS = 3;
    public static final int NO_MORE = 4;

    private LayoutInflater mInflater;

    private List<T> mData;

    private int state;

    private int page;

    private View mHeadView;

    public BaseAdapter(Context c) {
        this(c, null);
    }

    public BaseAdapter(Context c, List<T> data) {
        mInflater = LayoutInflater.from(c);
        mData = data;
    }

    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            return new Footer(mInflater.inflate(R.layout.recycler_item_footer, parent, false));
        }
        if (viewType == HEAD) {
            return new BaseViewHolder<>(mHeadView);
        }
        return customCreateViewHolder(mInflater, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The head row and the footer row (position equal to head plus data size) have no data
        // item, so they are skipped here.
        if (position < getHeadSize()) {
            return;
        }
        if (position == getHeadSize() + mData.size()) {
            ((Footer) holder).update();
            return ;
        }
        customBindViewHolder(holder, mData.get(position - getHeadSize()), position - getHeadSize());

    }

    protected void customBindViewHolder(BaseViewHolder<T> holder, T data, int position) {
        holder.setData(data);
    }

    protected BaseViewHolder<T> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    public int getCustomViewType(int position) {
        return NORMAL;
    }

    @Override
    public final int getItemViewType(int position) {
        // Same rules as binding: the head row comes first, and the row just past the last data
        // item is the footer. Custom types get the data index.
        if (position < getHeadSize()) {
            return HEAD;
        }
        if (position == getHeadSize() + mData.size()) {
            return FOOTER;
        }
        return getCustomViewType(position - getHeadSize());
    }

    /**
     * A view shown as the first row, before the data rows.
     */
    public void setHeadView(View headView) {
        mHeadView = headView;
        notifyDataSetChanged();
    }

    public int getHeadSize() {
        return mHeadView == null ? 0 : 1;
    }

    /**
     * @return the backing list itself
     */
    public List<T> getData() {
        ensureList();
        return mData;
    }

    public T getData(int position) {
        return mData.get(position);
    }

    /**
     * Appends one item.
     */
    public void update(T data) {
        ensureList();
        mData.add(data);
        notifyItemInserted(getHeadSize() + mData.size() - 1);
    }

    /**
     * Removes the item at the given data index.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(getHeadSize() + position);
    }

    public void refresh(List<T> data) {
        ensureList();
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void update(List<T> data) {
        ensureList();
        int pos = mData.size();
        mData.addAll(data);
        // New rows start after the head and the old data. If a footer is showing, it moves down
        // after the inserted range.
        notifyItemRangeInserted(getHeadSize() + pos, data.size());
    }

    /**
     * init of list
     */
    private void ensureList() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public boolean isState(int state) {
        return this.state == state;
    }

    public boolean isLoading() {
        return state == PENDING || state == PROGRESS;
    }

    public void showFooter() {
        changeState(HINT);
    }

    public void prepare() {
        changeState(PENDING);
    }

    public void showNoMore() {
        changeState(NO_MORE);
    }

    private void changeState(int state) {
        if (this.state == state) {
            return;
        }
        // The count is taken before the state changes, so comparing it with the new count shows
        // whether the footer appeared, vanished or stayed. With 10 items, DEFAULT to HINT goes
        // from 10 to 11 rows and inserts at 10. HINT to DEFAULT goes from 11 to 10 and removes at
        // 10. HINT to PENDING stays at 11 and changes row 10.
        int count = getItemCount();
        this.state = state;
        if (getItemCount() == count) {
            if (this.state != DEFAULT) {
                notifyItemChanged(count - 1);
            }
        } else if (count < getItemCount()) {
            notifyItemInserted(count);
        } else {
            notifyItemRemoved(getItemCount());
        }
    }

    public void clear() {
        ensureList();
        mData.clear();
        // State is set directly instead of through changeState, because the full notify below
        // already covers dropping the footer.
        state = DEFAULT;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. Otherwise one footer row is added for any positive state,
        // e.g. 10 items in PENDING gives 11, and the head row when there is one.
        return mData != null ? getHeadSize() + mData.size() + (state > 0 ? 1 : 0) : 0;
    }

    public int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void showProgress() {
        changeState(PROGRESS);
    }

    @Override
    public void stopProgress() {
        changeState(DEFAULT);
    }

    public interface OnItemClickListener<T> {

        void onClick(View view, int position, T data);
    }

    private class Footer extends BaseViewHolder<T> {

        View progress;
        TextView text;

        Footer(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.progress);
            text = itemView.findViewById(R.id.text);
        }

        void update() {
            switch (state) {
                case HINT:
                case DEFAULT:
                    setHint();
                    break;
                case PROGRESS:
                    setLoading();
                    break;
                case NO_MORE:
                    setNoMore();
            }
        }

        void setHint() {
            progress.setVisibility(View.GONE);
            text.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        }

        void setLoading() {
            progress.setVisibility(View.VISIBLE);
            text.setText("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
        }

        void setNoMore() {
            progress.setVisibility(View.GONE);
            text.setText("\u5df2\u65e0\u66f4\u591a\u6570\u636e");
        }
    }
}
