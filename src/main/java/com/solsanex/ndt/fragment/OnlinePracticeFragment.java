/*
 * Online practice variant of ChapterFragment: it fixes the title to 在线练习 and lists columns with a
 * PracticeAdapter that is handed the fragment manager.
 */
package com.solsanex.ndt.fragment;

import android.support.v7.widget.RecyclerView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.PracticeAdapter;
import com.solsanex.ndt.model.Column;

public class OnlinePracticeFragment extends ChapterFragment {
    @Override
    protected String getTitle() {
        return "在线练习";
    }

    @Override
    protected BaseAdapter<Column> createAdapter(RecyclerView recycler) {
        return new PracticeAdapter(getContext(), getFragmentManager());
    }
}
