/*
 * Base for paged, searchable list screens. On the first onViewCreated it wires a RecyclerView with
 * the subclass's adapter, a scroll listener that pages forward, optional pull-to-refresh, an empty
 * view, a search box and a toolbar title, then loads the first page. ListPresenter is built from
 * the subclass's URL, a List type of its entity class and its search key, and it calls back
 * through showList, showNoMore, clear and the progress methods. Subclasses supply the four
 * abstract values and may override layout, decoration, paging and auto-load.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsanex.lib.simple.SimpleTextWatcher;
import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.contract.ListContract;
import com.solsanex.ndt.presenter.ListPresenter;
import com.solsanex.lib.util.OnRecyclerScrollListener;
import com.solsanex.ndt.util.RecyclerDivider;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.net.error.BaseError;
import com.solsanex.net.error.ErrorFactory;
import com.solsanex.net.view.IProgress;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public abstract class BaseRefreshFragment<D> extends SaveStateFragment<ListContract.Presenter>
        implements ListContract.View<D> {

    protected RecyclerView mRecyclerView;
    protected BaseAdapter<D> mAdapter;
    protected SwipeRefreshLayout mRefreshLayout;
    protected View emptyView;
    /**
     * Set on the first onViewCreated so the wiring runs once per fragment instance.
     */
    private boolean inflated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Later calls return at once and keep the views and adapter from the first call. The
        // layout must contain R.id.recyclerView, which is used without a null check; the refresh
        // layout, empty view, search box and toolbar are optional.
        if (inflated) {
            return;
        }
        inflated = true;

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getItemDecoration());
        mAdapter = createAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnRecyclerScrollListener(this::loadNextPage));

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this::loadFirstPage);
        }

        emptyView = view.findViewById(R.id.emptyView);
        if (emptyView != null) {
            // The adapter is already attached at this point, which the Observer needs because its
            // constructor reads the recycler's adapter count.
            mAdapter.registerAdapterDataObserver(new Observer(mRecyclerView,emptyView));
        }
        EditText search = view.findViewById(R.id.search);
        if (search != null) {
            search.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit runs a new search with the trimmed text, so typing "weld "
                    // searches for "weld".
                    getPresenter().search(s.toString().trim());
                }
            });
        }

        NToolbar toolbar = view.findViewById(R.id.rootLayout);
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
        }

        if (autoLoad()) {
            loadFirstPage();
        }
    }

    /**
     * Shows emptyView in place of the list whenever the adapter holds no items. Every range
     * callback re-runs onChanged, so removing the last item hides the list and shows emptyView.
     * The constructor applies the current state right away.
     */
    public static class Observer extends RecyclerView.AdapterDataObserver {

        private RecyclerView mRecyclerView;
        private View emptyView;

        public Observer(RecyclerView recyclerView, View emptyView) {
            this.mRecyclerView = recyclerView;
            this.emptyView = emptyView;
            onChanged();
        }

        @Override
        public void onChanged() {
            if (mRecyclerView.getAdapter().getItemCount() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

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

    /**
     * Pull-to-refresh and auto-load both restart the presenter through here.
     */
    protected void loadFirstPage() {
        getPresenter().start();
    }

    public boolean autoLoad() {
        return true;
    }

    protected void loadNextPage() {
        // A subclass can return false from canLoadMore to stop scrolling from loading further
        // pages.
        if (!canLoadMore())
            return;

        // HINT starts a page load behind a progress footer; DEFAULT only shows the footer; any
        // other state does nothing.
        if (mAdapter.isState(BaseAdapter.HINT)) {
            mAdapter.showProgress();
            loadMore(mAdapter);
        } else if (mAdapter.isState(BaseAdapter.DEFAULT)) {
            mAdapter.showFooter();
        }
    }

    public boolean canLoadMore() {
        return true;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerDivider(getContext(),getDividerStartPosition());
    }

    protected int getDividerStartPosition() {
        return 0;
    }

    @Override
    public void showProgress() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void stopProgress() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    protected void loadMore(IProgress iProgress) {
        getPresenter().loadData(mAdapter);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void clear() {
        mAdapter.clear();
    }

    @Override
    protected ListContract.Presenter createPresenter() {
        // TypeToken builds the parameterized list type from getEntity; for example, Column.class
        // gives List<Column>, so the presenter gets the full generic type.
        return new ListPresenter<D>(this,getUrl(),
                TypeToken.getParameterized(List.class,getEntity()).getType(),getSearchKey());
    }

    @Override
    public void showList(List<D> list) {
        mAdapter.update(list);
    }

    @Override
    public void showNoMore() {
        mAdapter.showNoMore();
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public int getDataCount() {
        // Returns 0 before onViewCreated has created the adapter.
        return mAdapter == null ? 0 : mAdapter.getDataCount();
    }

    @Override
    public void handleError(BaseError error) {
        // The empty-data error ends paging by showing "no more" and does not surface as an error.
        if (error.getErrorCode() == ErrorFactory.EMPTY_DATA) {
            mAdapter.showNoMore();
        } else {
            super.handleError(error);
        }
    }

    public void refreshList() {
        getPresenter().start();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list,container,false);
    }

    protected String getTitle() {
        return null;
    }

    protected abstract String getUrl();

    protected abstract BaseAdapter<D> createAdapter(RecyclerView recyclerView);

    protected abstract Class getEntity();

    protected abstract String getSearchKey();

    @Override
    public int getPageSize() {
        // Number of items requested per page; subclasses may override it.
        return 10;
    }
}
