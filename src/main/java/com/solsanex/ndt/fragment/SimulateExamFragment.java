package com.solsanex.ndt.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.SimulateExamAdapter;
import com.solsanex.ndt.model.Column;

/**
 * Mock-exam subjects, each with its level and the start, resume or restart of its exam.
 */
public class SimulateExamFragment extends ChapterFragment {
    @Override
    protected String getTitle() {
        return "模拟考试";
    }

    @Override
    protected BaseAdapter<Column> createAdapter(RecyclerView recycler) {
        // The fragment opens the exam screens for a result, so the list can show which exam is
        // under way when they close.
        return new SimulateExamAdapter(getContext(), getFragmentManager(), this);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Any OK result from a screen this fragment started reloads the list, whatever the request
        // code, so the exam states shown stay current.
        refreshList();
    }
}
