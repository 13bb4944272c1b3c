/*
 * Shows one or more images full screen in a swipeable pager with zoom, taking its images from the
 * launching intent. onCreate reads either drawable resource ids or string sources from the extras,
 * fills a ResAdapter or FileAdapter, and sets it on the ViewPager; Glide loads each page into a
 * PhotoView. A page listener and the initial selection keep a one-based "current/total" text in
 * the indicator, and an optional title extra goes to the toolbar.
 */
package com.solsanex.ndt.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.NToolbar;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.Arrays;
import java.util.Locale;

public class ImagePreviewActivity extends BaseActivity {

    /**
     * Pages built from string sources, which Glide resolves as a path, URI or URL when loading.
     */
    private class FileAdapter extends PagerImageAdapter<String> {

        public FileAdapter() {
            super(ImagePreviewActivity.this, R.layout.pager_item_image_preview);
        }

        @Override
        public void initView(View view, String data, int position) {
            // The cast needs pager_item_image_preview to have a PhotoView as its root;
            // centerInside scales a large image down to fit the page without cropping it.
            PhotoView photoView = (PhotoView) view;
            photoView.setZoomable(true);
            Glide.with(ImagePreviewActivity.this).load(data).apply(RequestOptions.centerInsideTransform()).into(photoView);
        }
    }

    /**
     * Same as FileAdapter except that each item is a drawable resource id, which Glide loads from
     * the app's resources.
     */
    private class ResAdapter extends PagerImageAdapter<Integer> {
        public ResAdapter() {
            super(ImagePreviewActivity.this, R.layout.pager_item_image_preview);
        }

        @Override
        public void initView(View view, Integer data, int position) {
            PhotoView photoView = (PhotoView) view;
            photoView.setZoomable(true);
            Glide.with(ImagePreviewActivity.this).load(data).apply(RequestOptions.centerInsideTransform()).into(photoView);
        }
    }

    @BindView(R.id.ntoolbar) NToolbar mToolbar;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.indicator) TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        // Extras are checked in a fixed order and every match replaces the adapter, so data or
        // datas win over drawables, which win over drawable; an intent with both drawable and data
        // shows only the data image. -1 marks an absent drawable extra.
        int drawable = getIntent().getIntExtra("drawable", -1);
        if (drawable != -1) {
            ResAdapter adapter = new ResAdapter();
            adapter.add(drawable);
            mViewPager.setAdapter(adapter);
        }
        int[] drawables = getIntent().getIntArrayExtra("drawables");
        if (drawables != null) {
            ResAdapter adapter = new ResAdapter();
            for (int i : drawables)
                adapter.add(i);
            mViewPager.setAdapter(adapter);
        }
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            FileAdapter adapter = new FileAdapter();
            adapter.add(data);
            mViewPager.setAdapter(adapter);
        } else {
            String[] datas = getIntent().getStringArrayExtra("datas");
            if (datas != null) {
                FileAdapter adapter = new FileAdapter();
                adapter.add(Arrays.asList(datas));
                mViewPager.setAdapter(adapter);
            }
        }
        String title = getIntent().getStringExtra("title");
        if (title != null)
            mToolbar.setTitle(title);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setText(String.format(Locale.getDefault(),
                        "%d/%d", position + 1, mViewPager.getAdapter().getCount()));
            }
        });
        // selected is one-based and defaults to 1: selected 3 with five images opens page index 2
        // and shows 3/5. The text is also set directly here so the indicator shows the starting
        // page even if no page change is reported.
        int selected = getIntent().getIntExtra("selected", 1);
        mViewPager.setCurrentItem(selected - 1);
        mIndicator.setText(String.format(Locale.getDefault(),
                "%d/%d", selected, mViewPager.getAdapter().getCount()));
    }
}
