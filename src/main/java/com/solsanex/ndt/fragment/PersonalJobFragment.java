/*
 * Job list for the current user, loaded from /job/myJobList.htm, with no search key and a head
 * view on top. Rows come from PersonalJobAdapter. Unlike the equipment list, it keeps the base
 * divider start position.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.PersonalJobAdapter;
import com.solsanex.ndt.model.Job;

public class PersonalJobFragment extends BaseRefreshFragment<Job> {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_job, container, false);
    }

    @Override
    protected Class getEntity() {
        return Job.class;
    }

    @Override
    protected String getUrl() {
        return "/job/myJobList.htm";
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    @Override
    protected BaseAdapter<Job> createAdapter(RecyclerView recycler) {
        PersonalJobAdapter adapter = new PersonalJobAdapter(getContext());
        // Reuses the equipment list's head layout. It is inflated with attachToRoot false, so the
        // adapter decides where it goes.
        adapter.setHeadView(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_personal_equipment_head, recycler, false));
        return adapter;
    }
}
