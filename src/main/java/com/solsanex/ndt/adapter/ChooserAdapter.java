/*
 * Backs a photo picker grid in which a camera marker string comes first, followed by image paths,
 * and selected paths are kept in a set capped at max. Tapping the camera tile runs the take-photo
 * listener, tapping a checkbox toggles that path in the set, and tapping an image opens a preview.
 * getSelected hands back the chosen paths, and every tile is a square of the given pixel size.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.util.DataUtil;
import com.solsanex.ndt.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 照片选择适配器
 */
public class ChooserAdapter extends BaseAdapter<String> {

    /**
     * Marker for the camera tile; binding and clicks compare items to it with equals to tell it
     * apart from image paths.
     */
    private final String CAMERA = "take_photo";
    private int size;
    private View.OnClickListener takePhotoListener;
    /**
     * Paths currently checked; as a set it counts a path once, and getSelected does not keep any
     * order.
     */
    private Set<String> set;
    private int max;

    public ChooserAdapter(Context context, int max, int size,
            View.OnClickListener takePhotoListener, List<String> selected) {
        super(context);
        this.size = size;
        this.takePhotoListener = takePhotoListener;
        this.max = max;
        set = new HashSet<>(max);
        // Copies the preselected paths so that their tiles bind with the checked image.
        if (!DataUtil.isEmpty(selected)) {
            for (String s : selected) {
                set.add(s);
            }
        }
        // Seeds the list with the camera marker through the base class's update.
        update(CAMERA);
    }

    @Override public void refresh(List<String> data) {
        super.refresh(data);
        // refresh replaces the data, so the marker is put back at index 0 and announced as an
        // insertion.
        getData().add(0, CAMERA);
        notifyItemInserted(0);
    }

    @Override protected BaseViewHolder<String> customCreateViewHolder(LayoutInflater inflater,
            ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recycler_item_chooser_image, parent, false);
        ViewGroup.LayoutParams lps = v.getLayoutParams();
        // Forces each tile to a size-by-size square, e.g. 240 px wide and tall when size is 240.
        lps.width = lps.height = size;
        return new ImageViewHolder(v);
    }

    private class ImageViewHolder extends BaseViewHolder<String> {

        private ImageView iv;
        private ImageView select;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(null);
            iv = itemView.findViewById(R.id.image);
            iv.setOnClickListener(this);
            select = itemView.findViewById(R.id.select);
            select.setOnClickListener(this);
        }

        @Override protected void setDataInternal(String data) {
            if (CAMERA.equals(data)) {
                iv.setImageResource(R.drawable.ic_photo_camera_white_24dp);
                iv.setBackgroundColor(Color.parseColor("#90000000"));
                select.setVisibility(View.GONE);
            }
            else {
                Glide.with(itemView).load(data).apply(RequestOptions.centerCropTransform())
                        .into(iv);
                select.setVisibility(View.VISIBLE);
                select.setImageResource(set.contains(data) ? R.drawable.ic_checkbox_selected :
                        R.drawable.ic_checkbox_unselected);
            }
        }

        @Override public void onClickItem(View v) {
            if (CAMERA.equals(getData())) {
                takePhotoListener.onClick(v);
            }
            else if (v.getId() == R.id.select) {
                if (set.contains(getData())) {
                    set.remove(getData());
                }
                else {
                    // Adding is refused once the set holds max paths; with max 3 a fourth tap
                    // shows the limit message instead.
                    if (set.size() < max) {
                        set.add(getData());
                    }
                    else {
                        showMessage("最多只能选择" + max + "张");
                    }
                }
                // Redraws this tile so that its checkbox image follows the set.
                notifyItemChanged(getAdapterPosition());
            }
            else {
                // 打开预览页面
                Bundle arguments = new Bundle();
                arguments.putString("data", getData());
                // Opens the preview for this one path with request code 220.
                toActivity(ImagePreviewActivity.class, arguments, 220, null);
            }
        }
    }

    public ArrayList<String> getSelected() {
        // Returns a new list, so changes the caller makes to it leave the set as it is.
        return new ArrayList<>(set);
    }
}
