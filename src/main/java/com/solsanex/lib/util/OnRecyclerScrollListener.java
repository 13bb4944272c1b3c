/*
 * Scroll listener that may call onBottom many times in one gesture, once for each downward scroll
 * step taken while the last item stays visible.
 */
package com.solsanex.lib.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls {@link OnHitListBottom#onBottom()} while the list is scrolled down with its last row in
 * sight.
 */
public class OnRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private OnHitListBottom mOnHitListBottom;

    public OnRecyclerScrollListener(OnHitListBottom onHitListBottom) {
        mOnHitListBottom = onHitListBottom;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // dy > 0 skips upward scrolls and the zero-delta call after layout; grids count too, since
        // GridLayoutManager extends LinearLayoutManager. With 20 items, it fires while position 19
        // is visible.
        if (dy > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            mOnHitListBottom.onBottom();
        }
    }
}
