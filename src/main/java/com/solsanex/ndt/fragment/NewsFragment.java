/*
 * Searchable news list built on BaseRefreshFragment. It supplies the fragment_news layout, the
 * /news/newsList.htm endpoint, the newsNameLike search key, the News entity class and a
 * NewsAdapter, and leaves loading and refreshing to the base class.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.NewsAdapter;
import com.solsanex.ndt.model.News;

import butterknife.BindView;

public class NewsFragment extends BaseRefreshFragment<News> {
    @BindView(R.id.search)
    EditText mSearch;

    @Override
    protected String getUrl() {
        return "/news/newsList.htm";
    }

    @Override
    protected String getSearchKey() {
        // Key paired with the search text when the base class runs a search.
        return "newsNameLike";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    protected Class getEntity() {
        return News.class;
    }

    @Override
    protected BaseAdapter<News> createAdapter(RecyclerView recycler) {
        return new NewsAdapter(getContext());
    }
}
