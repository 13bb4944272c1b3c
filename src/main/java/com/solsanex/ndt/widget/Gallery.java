package com.solsanex.ndt.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.Urls;
import com.solsanex.ndt.adapter.GalleryAdapter;
import com.solsanex.ndt.adapter.GalleryViewHolder;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of picked images with an add tile. The tile opens ImageChooserActivity with request 111,
 * whose result the host hands to update(List). upload() sends every image without an id yet to
 * the server and tells the listener how many of all have an id after each one.
 */
public class Gallery extends RecyclerView {
    /**
     * Four cells a row; onMeasure divides the inner width by this to size each square cell.
     */
    private static final int COLUMN = 4;
    /**
     * The most images the adapter is given to show.
     */
    private static final int MAX = 9;

    private final GalleryAdapter mAdapter;
    /**
     * The id the server gave each uploaded path or url.
     */
    private final Map<String, String> mImageIds = new HashMap<>();
    /**
     * The cancel group for this gallery's uploads, built per instance so a second gallery on the
     * screen has a tag of its own.
     */
    private final String mTag = Gallery.class.getName() + "@" + System.identityHashCode(this);
    private UploadListener mListener;
    private int size;

    public Gallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, COLUMN));
        setNestedScrollingEnabled(false);
        mAdapter = new GalleryAdapter(context, 0, MAX);
        setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Cells take their size when created, so it is set before the first layout makes any.
        int size = (MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight()) / COLUMN;
        // Only a change of width reaches the adapter. For example, 1080 px with 20 px padding each
        // side gives (1080 - 40) / 4 = 260.
        if (size != this.size) {
            this.size = size;
            mAdapter.setSize(size);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setUploadListener(UploadListener listener) {
        mListener = listener;
    }

    /**
     * Shows the chooser's result, local paths, in place of the images shown so far.
     */
    public void update(List<String> paths) {
        mAdapter.refresh(paths);
    }

    /**
     * Shows images already on the server, each with its id.
     */
    public void update(List<String> urls, List<String> imageIds) {
        // Urls and ids are paired by index. Ids from earlier calls are not cleared.
        for (int i = 0; i < urls.size(); i++) {
            mImageIds.put(urls.get(i), imageIds.get(i));
        }
        mAdapter.refresh(urls);
    }

    /**
     * @return the ids of the images shown, in their order
     */
    public List<String> getImageIds() {
        // Images with no id yet are skipped, so the list can be shorter than the grid; upload()
        // compares the two sizes to see whether all are done.
        List<String> ids = new ArrayList<>();
        for (String image : mAdapter.getImages()) {
            if (mImageIds.containsKey(image)) {
                ids.add(mImageIds.get(image));
            }
        }
        return ids;
    }

    public void upload() {
        // The earlier round is stopped first so that a path still under way is not sent twice.
        DataRepository.cancel(mTag);
        mAdapter.progressState();
        List<String> images = mAdapter.getImages();
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            // An image that already has an id counts as done and shows full progress.
            if (mImageIds.containsKey(path)) {
                setProgress(i, 1);
            } else {
                upload(path, i, images.size());
            }
        }
        // Here the listener hears of a round in which nothing was left to upload, an empty grid
        // included (0 of 0); otherwise it hears from each success.
        if (getImageIds().size() == images.size() && mListener != null) {
            mListener.uploadFinish(images.size(), images.size());
        }
    }

    private void upload(String path, int position, int total) {
        DataRepository.get().request(getContext(),
                new NdtBuilder(Urls.IMAGE_UPLOAD).file("img", path).tag(mTag).post(),
                new DataCallback<UploadedImage>() {
                    @Override
                    public void onSuccess(UploadedImage result) {
                        // Keyed by path, so the next upload() skips this image.
                        mImageIds.put(path, result.imgId);
                        setProgress(position, 1);
                        if (mListener != null) {
                            // Counts every image with an id, not just this round's. With 9 images
                            // of which 3 already had ids, the first success reports 4 of 9.
                            mListener.uploadFinish(getImageIds().size(), total);
                        }
                    }

                    @Override
                    public void onProgress(long current, long length, String tag) {
                        // An unknown length (-1) or zero is skipped rather than divided by.
                        if (length > 0) {
                            setProgress(position, (double) current / length);
                        }
                    }

                    @Override
                    public void onError(BaseError error) {
                        // The image keeps no id, so the next upload() sends it again. The listener
                        // is not told.
                        Toast.makeText(getContext(), "图片上传失败：" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setProgress(int position, double progress) {
        // Posted, as the cells are bound again after the state change that starts an upload.
        post(() -> {
            GalleryViewHolder holder = (GalleryViewHolder) findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.setProgress(progress);
            }
        });
    }

    /**
     * Stops the uploads under way; the ids already given stay.
     */
    public void cancel() {
        DataRepository.cancel(mTag);
    }

    public void defaultState() {
        mAdapter.defaultState();
    }

    public void onlyView() {
        mAdapter.viewState();
    }

    public interface UploadListener {
        void uploadFinish(int uploaded, int total);
    }

    /**
     * The upload's answer.
     */
    private static class UploadedImage {
        /**
         * Bound by name from the answer's data, so renaming it breaks the binding.
         */
        private String imgId;
    }
}
