/*
 * Adapter for the user's own equipment list. Each row shows the name, status and creation time and
 * colours the status. Tapping a row opens EquipmentActivity for that row's equId.
 */
package com.solsanex.ndt.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.EquipmentActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.model.Equipment;

public class PersonalEquipmentAdapter extends BaseAdapter<Equipment> {

    public PersonalEquipmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<Equipment> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_personal_equipment, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<Equipment> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Equipment data) {
            this.setText(R.id.name, data.getEquipmentName());
            this.setText(R.id.status, data.getStatus());
            this.setText(R.id.time, data.getCreated());
            // Only the exact status 审核中 turns red; any other value, null included, gets the
            // textThird colour. The else branch matters because a recycled holder would otherwise
            // keep the red from an earlier row.
            if ("审核中".equals(data.getStatus())) {
                setTextColor(R.id.status, R.color.red);
            } else {
                setTextColor(R.id.status, R.color.textThird);
            }
        }

        @Override
        public void onClickItem(View view) {
            Bundle args = new Bundle();
            args.putString("equId", getData().getEquId());
            toActivity(EquipmentActivity.class, args, null);
        }
    }
}
