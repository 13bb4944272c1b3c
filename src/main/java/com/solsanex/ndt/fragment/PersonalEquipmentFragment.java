/*
 * Equipment list for the current user, loaded from /equipment/myEquipmentList.htm. It has a head
 * view above the rows and no search, since its search key is null.
 */
package com.solsanex.ndt.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.R;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.model.Equipment;

public class PersonalEquipmentFragment extends BaseRefreshFragment<Equipment> {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_equipment, container, false);
    }

    @Override
    protected Class getEntity() {
        return Equipment.class;
    }

    @Override
    protected String getUrl() {
        return "/equipment/myEquipmentList.htm";
    }

    @Override
    protected String getSearchKey() {
        return null;
    }

    @Override
    protected int getDividerStartPosition() {
        // Set to 1 in step with the single head view that createAdapter puts ahead of the
        // equipment rows.
        return 1;
    }

    @Override
    protected BaseAdapter<Equipment> createAdapter(RecyclerView recycler) {
        BaseAdapter<Equipment> adapter = new PersonalEquipmentAdapter(getContext());
        // The head is inflated against the recycler without attaching to it, so the recycler's
        // layout params apply to it.
        adapter.setHeadView(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_personal_equipment_head, recycler, false));
        return adapter;
    }
}
