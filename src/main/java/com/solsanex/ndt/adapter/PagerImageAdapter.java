/*
 * Subclasses fill each page through initView; the adapter only inflates, attaches and removes the
 * views. Items are only ever appended through add, each call refreshing the pager. instantiateItem
 * returns the page view itself as the key, so isViewFromObject compares by identity and
 * destroyItem can remove it directly.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of one page per item, each inflated from the same layout and filled by initView.
 */
public abstract class PagerImageAdapter<T> extends PagerAdapter {
    private final LayoutInflater mInflater;
    private final int layoutRes;
    /**
     * There is no way to remove or clear items, so the page count only grows.
     */
    private final List<T> mData = new ArrayList<>();

    public PagerImageAdapter(Context context, int layoutRes) {
        mInflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public abstract void initView(View view, T data, int position);

    public void add(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void add(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so initView runs on the page before addView puts it in the
        // container.
        View view = mInflater.inflate(layoutRes, container, false);
        initView(view, mData.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
