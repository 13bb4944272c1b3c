/*
 * Lists equipment with name, supplier, price and picture; views are looked up once per holder, and
 * a tap opens the equipment detail screen with the item's equipment id. The price line is a styled
 * span so that only its label takes the EquipmentPrice style.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.EquipmentActivity;
import com.solsanex.ndt.model.Equipment;

public class EquipmentAdapter extends BaseAdapter<Equipment> {

    public EquipmentAdapter(Context context) {
        super(context);
    }

    @Override protected BaseViewHolder<Equipment> customCreateViewHolder(LayoutInflater inflater,
                                                                         ViewGroup parent,
                                                                         int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.recycler_item_equipment, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<Equipment> {

        private TextView name;
        private TextView company;
        private TextView price;
        /**
         * Cached in the constructor so that binding does not look views up again.
         */
        private ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            company = itemView.findViewById(R.id.company);
            price = itemView.findViewById(R.id.price);
            iv = itemView.findViewById(R.id.image);
        }

        @Override protected void setDataInternal(Equipment data) {
            name.setText(data.getEquipmentName());
            company.setText("供应商：" + data.getCompany());
            // The label is three characters long, which matches the span end below.
            SpannableString string = new SpannableString("价格：" + data.getPrice());
            // The span covers characters 0 to 3, the label only; in "价格：120" the digits 120 keep
            // the TextView's own style.
            string.setSpan(new TextAppearanceSpan(itemView.getContext(), R.style.EquipmentPrice,
                    -1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(string);
            // Without an image a recycled view goes back to the default picture.
            if (data.haveImage()) {
                // Shows the default picture while the image loads.
                Glide.with(iv).load(data.getImg())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_default)).into(iv);
            } else {
                // Clearing cancels a load still pending for this recycled view's previous item
                // before the default picture is set.
                Glide.with(iv).clear(iv);
                iv.setImageResource(R.drawable.ic_default);
            }
        }

        @Override public void onClickItem(View v) {

            // to equipments details page
            Bundle arguments = new Bundle();
            // The same equId key is used by CollectionAdapter when it opens equipment entries.
            arguments.putString("equId", getData().getEquId());
            toActivity(EquipmentActivity.class, arguments, null);
        }
    }
}
