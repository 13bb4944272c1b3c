/*
 * Shows an expert's profile: avatar, name, nickname, position and several titled text blocks. The
 * presenter gets the id through getExpertId, which returns the "expert" extra. It then fills the
 * screen through the show* methods, including showBlock for each block.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ExpertContract;
import com.solsanex.ndt.presenter.ExpertPresenter;

public class ExpertDetailsActivity extends NdtBaseActivity<ExpertContract.Presenter> implements ExpertContract.View {

    /**
     * Assigned by ExpertDetailsActivity_ViewBinding during ButterKnife.bind.
     */
    ImageView mAvatar;
    TextView mName;
    TextView mPosition;
    TextView mNickname;

    @Override
    protected ExpertContract.Presenter createPresenter() {
        return new ExpertPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        ButterKnife.bind(this);
        getPresenter().start();
    }

    @Override
    public String getExpertId() {
        return getIntent().getStringExtra("expert");
    }

    @Override
    public void showAvatar(String avatar) {
        // Glide loads the avatar from the given address and binds the request to this activity's
        // lifecycle.
        Glide.with(this).load(avatar).into(mAvatar);
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showNickname(String nickname) {
        mNickname.setText(nickname);
    }

    @Override
    public void showPosition(String position) {
        mPosition.setText(position);
    }

    @Override
    public void showBlock(int blockId, String title, String details) {
        // blockId names a container holding its own title and details views. Searching inside that
        // container lets the same inner ids repeat across blocks. An id absent from the layout
        // gives null here and a NullPointerException on the next line.
        View view = findViewById(blockId);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.details)).setText(details);
    }
}
