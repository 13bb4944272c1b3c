/*
 * Binds one gallery tile and draws upload progress over it. Binding takes the adapter's state: the
 * delete button shows only on images in default state, and the caption only in progress state.
 * setProgress drives the FrameLayout foreground's level, and taps reach the owning GalleryAdapter
 * through the parent RecyclerView to delete an image, open the chooser from the add tile, or
 * preview all images.
 */
package com.solsanex.ndt.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ImageChooserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相册选择
 */
public class GalleryViewHolder extends BaseViewHolder<String> {

    private ImageView iv;
    private ImageView delete;
    private TextView tv;
    /**
     * Last progress drawn, as a fraction from 0 to 1, reset to 0 on every bind.
     */
    private double progress;
    private int max;

    public GalleryViewHolder(View itemView, int max) {
        super(itemView);
        this.max = max;
        iv = itemView.findViewById(R.id.image);
        delete = itemView.findViewById(R.id.delete);
        tv = itemView.findViewById(R.id.desc);
        itemView.setOnClickListener(null);
        iv.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    public void setData(String data, int state) {
        setData(data);
        progress = 0;
        Drawable foreground = ((FrameLayout) itemView).getForeground();
        // Clears any progress drawn for the item this recycled view showed before.
        foreground.setLevel(0);
        boolean showDelete;
        if (GalleryAdapter.PLACE_HOLDER.equals(data)) {
            iv.setImageResource(R.drawable.ic_add_pic);
            showDelete = false;
        } else {
            Glide.with(itemView).load(data).apply(RequestOptions
                    .placeholderOf(new ColorDrawable(ContextCompat.getColor(itemView.getContext(),
                            R.color.divider)))).into(iv);
            showDelete = true;
        }
        // Delete is visible only for a real image while the adapter is in default state.
        showDelete = showDelete & state == GalleryAdapter.STATE_DEFAULT;
        delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        tv.setText("待上传");
        // The pending-upload caption shows only in progress state, and setProgress rewrites it.
        tv.setVisibility(state == GalleryAdapter.STATE_PROGRESS ? View.VISIBLE : View.GONE);
    }

    public void setProgress(double progress) {

        // Unchanged progress skips the redraw.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        Drawable foreground = ((FrameLayout) itemView).getForeground();
        // Drawable levels run from 0 to 10000, so 0.25 becomes level 2500 and the caption reads
        // 25.00%.
        int level = (int) (progress * 10000);
        foreground.setLevel(level);
        tv.setText(String.format(Locale.getDefault(), "%.2f%%", progress * 100));
        // A value of exactly 1 replaces the percentage with the success text.
        if (progress == 1) {
            tv.setText("上传成功");
        }
    }

    @Override
    public void onClickItem(View v) {
        if (v.getId() == R.id.delete) {
            // 删除条目
            getAdapter().remove(getAdapterPosition());
        } else {
            if (GalleryAdapter.PLACE_HOLDER.equals(getData())) {
                // 打开图库
                Bundle arguments = new Bundle();
                // The chooser gets the current paths without the marker, plus max, under request
                // code 111.
                arguments.putStringArrayList("data", new ArrayList<>(getAdapter().getImages()));
                arguments.putInt("max", max);
                toActivity(ImageChooserActivity.class, arguments, 111, null);
            }else {
                // 图片预览
                Bundle arguments = new Bundle();
                List<String> images = getAdapter().getImages();
                String[] paths = new String[images.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = images.get(i);
                }
                arguments.putStringArray("datas", paths);
                // Passes the adapter position plus one as the selected value.
                arguments.putInt("selected", getAdapterPosition() + 1);
                toActivity(ImagePreviewActivity.class, arguments, null);
            }
        }
    }

    private GalleryAdapter getAdapter() {
        // Works only while the view is attached to a RecyclerView whose adapter is a
        // GalleryAdapter.
        return (GalleryAdapter) ((RecyclerView) itemView.getParent()).getAdapter();
    }
}
