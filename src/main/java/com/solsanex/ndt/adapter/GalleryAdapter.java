/*
 * Keeps an editable photo wall: image paths followed by a marker string that draws as an add tile,
 * kept at the end while the count is under max and the wall is not in view state. update, refresh
 * and remove each take the marker out or check for it, then put it back when there is room;
 * changeState drops or restores it when entering or leaving view state. getImages returns the
 * paths without the marker, and binding passes the current state on to GalleryViewHolder.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙
 */
public class GalleryAdapter extends BaseAdapter<String> {
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_VIEW = 3;
    /**
     * Marker item for the add tile; compared by equals and stripped out by getImages.
     */
    public static final String PLACE_HOLDER = "place_holder";
    private int state = STATE_DEFAULT;
    private int size;
    private int max;

    public GalleryAdapter(Context context, int size, int max) {
        super(context);
        this.size = size;
        this.max = max;
        // Calls the base update directly rather than the override below, so the list starts with
        // only the marker.
        super.update(PLACE_HOLDER);
    }

    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    /**
     * 通过图片路径列表初始化
     */
    @Override
    public void update(List<String> data) {
        // The marker comes out first so that it does not end up between the old and new paths.
        removePlaceHolder();
        super.update(data);
        // With max 3, updating with two paths leaves paths plus marker; with three paths no marker
        // is added.
        if (getDataCount() < max && state != STATE_VIEW) {
            add(PLACE_HOLDER);
        }
    }

    /**
     * 添加图片
     */
    @Override
    public void update(String data) {
        removePlaceHolder();
        add(data);
        if (getDataCount() < max && state != STATE_VIEW) {
            add(PLACE_HOLDER);
        }
    }

    @Override
    public void refresh(List<String> data) {
        // No removePlaceHolder here, because refresh replaces the whole data.
        super.refresh(data);
        if (getDataCount() < max && state != STATE_VIEW) {
            add(PLACE_HOLDER);
        }
    }

    private void add(String s) {
        getData().add(s);
        notifyItemInserted(getDataCount() - 1);
    }

    /**
     * 移除图片
     */
    @Override
    public void remove(int position) {
        super.remove(position);
        // Re-adds the marker when the list is empty or ends in an image; with max 3, deleting one
        // of three images brings the add tile back.
        if (getDataCount() == 0 || !PLACE_HOLDER.equals(getData().get(getDataCount() - 1))) {
            add(PLACE_HOLDER);
        }
    }

    public void progressState() {
        changeState(STATE_PROGRESS);
    }

    public void defaultState() {
        changeState(STATE_DEFAULT);
    }

    public void viewState() {
        changeState(STATE_VIEW);
    }

    private void changeState(int state) {
        if (state != this.state) {
            System.out.println(state);
            if (state == STATE_VIEW) {
                // Entering view state drops a trailing marker; the notifyDataSetChanged below
                // covers this removal.
                if (getData().get(getData().size() - 1).equals(PLACE_HOLDER)) {
                    getData().remove(getData().size() - 1);
                }
            } else {
                // Leaving view state restores the add tile, unless the count has reached max.
                if (this.state == STATE_VIEW && getDataCount() < max) {
                    add(PLACE_HOLDER);
                }
            }
            this.state = state;
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isState(int state) {
        return state == this.state;
    }

    @Override
    protected BaseViewHolder<String> customCreateViewHolder(LayoutInflater inflater,
                                                            ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_gallery, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutParams.height = size;
        view.setLayoutParams(layoutParams);

        return new GalleryViewHolder(view, max);
    }

    @Override
    protected void customBindViewHolder(BaseViewHolder<String> holder, String data, int position) {
        ((GalleryViewHolder) holder).setData(data, state);
    }

    private int removePlaceHolder() {
        // Searches from the end, where the marker is kept, removes the first one found, and
        // returns its index, or -1 if none.
        for (int i = getDataCount() - 1; i >= 0; i--) {
            if (PLACE_HOLDER.equals(getData().get(i))) {
                getData().remove(i);
                notifyItemRemoved(i);
                return i;
            }
        }
        return -1;
    }

    public List<String> getImages() {
        List<String> copy = new ArrayList<>(getData());
        for (int i = 0; i < copy.size(); i++) {
            if (copy.get(i).equals(PLACE_HOLDER)) {
                // Steps back so that the element shifted into index i is checked as well.
                copy.remove(i--);
            }
        }
        return copy;
    }
}
