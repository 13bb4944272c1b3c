/*
 * Base list fragment that wires a RecyclerView, an optional SwipeRefreshLayout and an optional
 * empty view found in its layout. onViewCreated builds the adapter from createAdapter before
 * anything else, since the scroll, refresh and empty-view hooks all use it. A pull-to-refresh
 * calls loadFirstPage, and hitting the list bottom checks the adapter's footer state to decide
 * whether to call loadMore. Both have minimal defaults that subclasses override, and loaded data
 * comes back through showList, which hands it to the adapter.
 */
package com.solsanex.lib.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solsanex.lib.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.presenter.MvpPresenter;
import com.solsanex.lib.util.OnHitListBottom;
import com.solsanex.lib.util.OnRecyclerScrollListener;
import com.solsanex.lib.view.ListView;
import com.solsanex.ndt.util.RecyclerDivider;

import java.util.List;

public abstract class BaseRefreshFragment<D, P extends MvpPresenter> extends MvpFragment<P> implements ListView<D> {

    protected RecyclerView mRecyclerView;

    protected BaseAdapter<D> mAdapter;

    protected SwipeRefreshLayout mRefreshLayout;

    protected View emptyView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mAdapter = createAdapter();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(getItemDecoration());
        mRecyclerView.addOnScrollListener(new OnRecyclerScrollListener(new OnHitListBottom() {
            @Override
            public void onBottom() {
                // HINT: 可以加载更多, DEFAULT: 底部未显示
                if (mAdapter.isState(BaseAdapter.HINT)) {
                    mAdapter.prepare();
                    loadMore();
                } else if (mAdapter.isState(BaseAdapter.DEFAULT)) {
                    mAdapter.showFooter();
                }
            }
        }));
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // The layout may omit refreshLayout; then there is no pull gesture and showProgress and
        // stopProgress do nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFirstPage();
                }
            });
        }
        emptyView = view.findViewById(R.id.emptyView);
        // The empty view is optional; without it the RecyclerView stays visible even when the
        // adapter holds no items.
        if (emptyView != null) {
            mAdapter.registerAdapterDataObserver(new Observer(mRecyclerView, emptyView));
        }
    }

    protected abstract BaseAdapter<D> createAdapter();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerDivider(getContext());
    }

    public void showProgress() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    public void stopProgress() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The default only clears the refresh spinner, so a pull ends at once with no reload unless a
     * subclass overrides this.
     */
    protected void loadFirstPage() {
        stopProgress();
    }

    /**
     * The default marks the list as exhausted on the first bottom hit that reaches the HINT
     * branch.
     */
    protected void loadMore() {
        mAdapter.showNoMore();
    }

    @Override
    public void showList(List<D> list) {
        mAdapter.update(list);
    }

    /**
     * Shows either the list or the empty view, never both, by re-reading the adapter's item count
     * on each data change.
     */
    public static class Observer extends RecyclerView.AdapterDataObserver {

        private RecyclerView mRecyclerView;
        private View emptyView;

        public Observer(RecyclerView rv, View v) {
            mRecyclerView = rv;
            emptyView = v;
        }

        @Override
        public void onChanged() {
            // A count of 0 hides the list and shows emptyView; any count of 1 or more reverses
            // that.
            if (mRecyclerView.getAdapter().getItemCount() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

        /**
         * Every range callback funnels into onChanged, ignoring positions and counts and
         * recomputing visibility from the full item count.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

}
