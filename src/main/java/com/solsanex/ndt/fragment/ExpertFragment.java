/*
 * Shows the expert list through the shared refresh base class. The overrides here give that base
 * its layout, its adapter, the endpoint path and the row type Expert, and they return no search
 * key. After the base view setup, the toolbar's action button opens the verification screen.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ExpertVerifyActivity;
import com.solsanex.ndt.adapter.ExpertAdapter;
import com.solsanex.ndt.model.Expert;
import com.solsanex.ndt.widget.NToolbar;

/**
 * Expert list; the toolbar action leads to applying for expert verification.
 */
public class ExpertFragment extends BaseRefreshFragment<Expert> {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is found by the id R.id.rootLayout, so fragment_expert must give its
        // NToolbar that id. If that view is not an NToolbar, the assignment fails with a
        // ClassCastException.
        NToolbar toolbar = view.findViewById(R.id.rootLayout);
        toolbar.setActionClickListener(v -> toActivity(ExpertVerifyActivity.class, null, null));
    }

    @Override
    protected BaseAdapter<Expert> createAdapter(RecyclerView recyclerView) {
        return new ExpertAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        return "/experts/expertsList.htm";
    }

    @Override
    protected Class getEntity() {
        return Expert.class;
    }

    @Override
    protected String getSearchKey() {
        return null;
    }
}
