/*
 * Lists institutions by name. Each row has a copy button that puts the institution's URL on the
 * clipboard, and tapping the row records the visit through the presenter and then opens the URL in
 * WebActivity. The presenter given to the constructor is the only state the adapter keeps besides
 * its data.
 */
package com.solsanex.ndt.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.WebActivity;
import com.solsanex.ndt.contract.InstituteContract;
import com.solsanex.ndt.model.Institution;

public class InstituteAdapter extends BaseAdapter<Institution> {

    private class ViewHolder extends BaseViewHolder<Institution> {

        public ViewHolder(View itemView) {
            super(itemView);
            // getData() is read when the button is tapped, so the copied URL belongs to the item
            // bound at that moment, not at construction. The clip's label is the institution name
            // and its text the URL; the toast tells the user the address was copied and should be
            // pasted into a browser.
            itemView.findViewById(R.id.copy).setOnClickListener(v -> {
                ClipboardManager manager = (ClipboardManager) v.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data =
                        ClipData.newPlainText(getData().getInstitutionName(), getData().getInstitutionUrl());
                manager.setPrimaryClip(data);
                Toast.makeText(v.getContext(), "网址已复制，请粘贴至浏览器打开", Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        protected void setDataInternal(Institution data) {
            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(data.getInstitutionName());
        }

        @Override
        public void onClickItem(View v) {
            // The institution id is recorded before navigating; title and url are the extras
            // WebActivity receives.
            mPresenter.record(getData().getInstitutionId());
            Bundle bundle = new Bundle();
            bundle.putString("title", getData().getInstitutionName());
            bundle.putString("url", getData().getInstitutionUrl());
            toActivity(WebActivity.class, bundle, null);
        }
    }


    private InstituteContract.Presenter mPresenter;

    public InstituteAdapter(Context context, InstituteContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    protected BaseViewHolder<Institution> customCreateViewHolder(LayoutInflater inflater,
                                                                 ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_instute, parent, false);
        return new ViewHolder(view);
    }
}
