/*
 * Lists photo folders passed in through the arguments and reports a tapped folder's name and photo
 * list to a DirectorySelected listener. Nothing is loaded from the network: autoLoad and
 * canLoadMore return false, and the URL and search key are null, so the rows come only from the
 * "dirs" argument. The listener is set through setDirectorySelected, and taps are ignored while it
 * is null.
 */
package com.solsanex.ndt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.photo.Photo;

import java.util.List;

public class ImageDirFragment extends BaseRefreshFragment<Photo> implements BaseAdapter.OnItemClickListener<Photo> {

    private DirectorySelected mDirectorySelected;

    public void setDirectorySelected(DirectorySelected directorySelected) {
        mDirectorySelected = directorySelected;
    }

    @Override
    protected BaseAdapter<Photo> createAdapter(RecyclerView view) {
        // Requires a "dirs" list in the arguments, since size() is called on it directly.
        List<Photo> dirs = getArguments().getParcelableArrayList("dirs");
        // A single folder with no cover counts as no folders: one entry whose getCover() is null
        // gives a null list, but one entry with a cover, or two entries even without covers, are
        // kept.
        if (dirs.size() == 1 && dirs.get(0).getCover() == null) dirs = null;
        return new PathAdapter(getContext(), dirs, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_dir, container, false);
    }

    @Override
    protected Class getEntity() {
        return Photo.class;
    }

    @Override
    public void onClick(View view, int position, Photo data) {
        if (mDirectorySelected != null) {
            mDirectorySelected.onDirectorySelected(data.getName(), data.getPhotos());
        }
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    public interface DirectorySelected {
        void onDirectorySelected(String name, List<String> photos);
    }

    private static class PathAdapter extends BaseAdapter<Photo> {

        private BaseAdapter.OnItemClickListener<Photo> mItemClickListener;

        public PathAdapter(Context context, List<Photo> data, BaseAdapter.OnItemClickListener<Photo> listener) {
            super(context, data);
            mItemClickListener = listener;
        }

        @Override
        protected BaseViewHolder<Photo> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.recycler_item_photo_dir, parent, false));
        }

        private class ViewHolder extends BaseViewHolder<Photo> {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void setDataInternal(Photo data) {
                setText(R.id.name, data.getName());
                setText(R.id.num, data.getPhotoSize() + "张");
                ImageView cover = getView(R.id.cover);
                // Glide is tied to this row's view, so the load follows that view's lifecycle.
                Glide.with(itemView)
                        .load(data.getCover())
                        .into(cover);
            }

            @Override
            public void onClickItem(View view) {
                // getAdapterPosition gives the row's current position, and the listener is the
                // fragment passed into the adapter.
                mItemClickListener.onClick(view, getAdapterPosition(), getData());
            }

        }

    }

}
