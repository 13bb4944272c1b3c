/*
 * Lists equipment in a refreshable list from the equipment list endpoint, searched by name under
 * the key equipmentNameLike. The toolbar action opens the add screen for a result, and an OK
 * result reloads the list so that the new entry appears. The two view fields carry no annotations
 * here; EquipmentFragment_ViewBinding fills them.
 */
package com.solsanex.ndt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.AddComponentActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.EquipmentAdapter;
import com.solsanex.ndt.model.Equipment;
import com.solsanex.ndt.util.SpaceDecoration;
import com.solsanex.ndt.widget.NToolbar;

public class EquipmentFragment extends BaseRefreshFragment<Equipment> {

    /**
     * Bound by the binding class but not read in this fragment.
     */
    EditText mSearch;

    NToolbar mToolbar;

    @Override
    protected BaseAdapter<Equipment> createAdapter(RecyclerView view) {
        return new EquipmentAdapter(getContext());
    }

    @Override
    protected Class getEntity() {
        return Equipment.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setActionClickListener((view1) -> {
            toActivity(AddComponentActivity.class, null, 200, null);
        });
    }

    @Override
    protected String getUrl() {
        return "/equipment/equipmentList.htm";
    }

    @Override
    protected String getSearchKey() {
        return "equipmentNameLike";
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equipment, container, false);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Any OK result refreshes, whatever the request code; the add screen is started with 200.
        refreshList();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpaceDecoration(getContext());
    }

}
