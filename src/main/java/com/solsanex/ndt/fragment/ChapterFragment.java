/*
 * Chapter-practice list of Column items loaded from "/exam/examColumnsList.htm" and filtered by
 * sending the search text under "titleLike". It reuses BaseRefreshFragment's wiring with its own
 * layout, spacing decoration and title. The toolbar action opens NormalPracticeSearchFragment
 * inside FragmentWrapperActivity.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.ColumnAdapter;
import com.solsanex.ndt.model.Column;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;

import butterknife.BindView;

public class ChapterFragment extends BaseRefreshFragment<Column> {
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;

    @Override
    protected BaseAdapter<Column> createAdapter(RecyclerView recyclerView) {
        return new ColumnAdapter(getContext(),getFragmentManager());
    }

    @Override
    protected Class getEntity() {
        return Column.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base wiring runs first, and it also sets this toolbar's title because it looks up
        // the same R.id.rootLayout.
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setActionClickListener(view1 -> toActivity(FragmentWrapperActivity.class,
                FragmentWrapperActivity.getBundle(NormalPracticeSearchFragment.class),null));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must still provide R.id.recyclerView for the base class, and R.id.rootLayout
        // for mToolbar.
        return inflater.inflate(R.layout.fragment_chapter,container,false);
    }

    @Override
    protected String getUrl() {
        return "/exam/examColumnsList.htm";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Replaces the base divider, so getDividerStartPosition has no effect in this fragment.
        return new SpaceDecoration(getContext());
    }

    @Override
    protected String getSearchKey() {
        return "titleLike";
    }

    @Override
    protected String getTitle() {
        return "章节练习";
    }
}
