/*
 * Shows one topic with its answers and moves between topics through previous and next buttons. The
 * intent extras "key" and "numbers" are exposed to the TopicContract presenter. The presenter then
 * pushes the title, index, label and answers into a TopicView. ButterKnife binding must finish
 * before the toolbar title is set and the presenter starts.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.TopicContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.TopicPresenter;
import com.solsanex.ndt.widget.NToolbar;
import com.solsanex.ndt.widget.TopicView;

import java.util.List;

public class TopicActivity extends NdtBaseActivity<TopicContract.Presenter> implements TopicContract.View {
    @BindView(R.id.toolbar)
    NToolbar mToolbar;
    @BindView(R.id.topic)
    TopicView mTopic;

    @Override
    protected TopicContract.Presenter createPresenter() {
        return new TopicPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        // The toolbar shows the same "key" extra that the presenter reads as the search key.
        mToolbar.setTitle(getSearchKey());
        getPresenter().start();
    }

    /**
     * Both buttons share this handler; the view id picks pre or next.
     */
    @OnClick({R.id.pre, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre:
                getPresenter().pre();
                break;
            case R.id.next:
                getPresenter().next();
                break;
        }
    }

    @Override
    public String getSearchKey() {
        // Returns null when the intent has no "key" extra.
        return getIntent().getStringExtra("key");
    }

    @Override
    public String getNumbers() {
        return getIntent().getStringExtra("numbers");
    }

    @Override
    public void showTitle(String title) {
        mTopic.setTitle(title);
    }

    /**
     * Only index is forwarded to the TopicView; count is not shown here.
     */
    @Override
    public void showIndex(int index, int count) {
        mTopic.setIndex(index);
    }

    @Override
    public void showLabel(String label) {
        mTopic.setLabel(label);
    }

    @Override
    public void showAnswers(List<TopicAnswer> answers) {
        mTopic.setData(answers);
    }
}
