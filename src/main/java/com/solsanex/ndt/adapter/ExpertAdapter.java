/*
 * Lists experts with avatar, name, nickname, title and certificates; a tap on a row opens the
 * expert detail screen with the expert's id under the expert key.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.ExpertDetailsActivity;
import com.solsanex.ndt.model.Expert;

public class ExpertAdapter extends BaseAdapter<Expert> {

    public ExpertAdapter(Context context) {
        super(context);
    }

    @Override protected BaseViewHolder<Expert> customCreateViewHolder(LayoutInflater inflater,
                                                                      ViewGroup parent,
                                                                      int viewType) {
        return new ExpertViewHolder(inflater.inflate(R.layout.recycler_item_expert, parent, false));
    }

    private class ExpertViewHolder extends BaseViewHolder<Expert> {

        public ExpertViewHolder(View view) {
            super(view);
        }

        @Override protected void setDataInternal(Expert data) {
            // The avatar is looked up on each bind and gets no placeholder or clear step, so what
            // it shows depends only on this load.
            ImageView avatar = getView(R.id.avatar);
            Glide.with(itemView).load(data.getImg()).into(avatar);
            setText(R.id.name, data.getName());
            // Each field follows its label; by Java string concatenation a null value shows as the
            // text null after the label.
            setText(R.id.nick, "昵称：" + data.getNick());
            setText(R.id.career, "职称：" + data.getPositional());
            setText(R.id.certificates, "持证：" + data.getCertificate());
        }

        /**
         * The whole row is the click target, since no inner view registers a listener here.
         */
        @Override public void onClickItem(View v) {
            Bundle arguments = new Bundle();
            arguments.putString("expert", getData().getExpertsId());
            toActivity(ExpertDetailsActivity.class, arguments, null);
        }
    }
}
