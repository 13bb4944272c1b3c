/*
 * Steps one at a time through collected topics with TopicCollectionPresenter, which reads the
 * collection id through getCollectId. The presenter pushes title, index, label, collection state,
 * answers and error state into a single TopicView. The next and previous buttons, the collect
 * action and a confirmed report all go to the presenter. The presenter starts only after the views
 * are bound and the listeners are set.
 */
package com.solsanex.ndt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.TopicCollectionContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.TopicCollectionPresenter;
import com.solsanex.ndt.widget.TopicView;

import java.util.List;

public class CollectionActivity extends NdtBaseActivity<TopicCollectionContract.Presenter> implements TopicCollectionContract.View {

    @BindView(R.id.topic)
    TopicView mTopic;

    @Override
    protected TopicCollectionContract.Presenter createPresenter() {
        return new TopicCollectionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_collection);
        ButterKnife.bind(this);

        mTopic.showActions();
        mTopic.setCollectListener(view -> getPresenter().collect());
        // Reporting goes through the TopicView's alert dialog, and the presenter hears of it only
        // when the user confirms.
        mTopic.setReportListener(view -> mTopic.showAlertDialog((dialog, which) -> getPresenter().report()));

        getPresenter().start();
    }

    @OnClick({R.id.next, R.id.pre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                getPresenter().next();
                break;
            case R.id.pre:
                getPresenter().pre();
                break;
        }
    }

    @Override
    public String getCollectId() {
        // The collection id comes from the "collectId" extra of the launching intent.
        return getIntent().getStringExtra("collectId");
    }

    @Override
    public void setResult() {
        // Marks the screen's result as RESULT_OK for the caller; when this happens is up to the
        // presenter.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showTitle(String title) {
        mTopic.setTitle(title);
    }

    @Override
    public void showIndex(int index, int total) {
        // total is ignored; only the index is shown.
        mTopic.setIndex(index);
    }

    @Override
    public void showLabel(String label) {
        mTopic.setLabel(label);
    }

    @Override
    public void showCollection(boolean collected) {
        mTopic.collect(collected);
    }

    @Override
    public void showAnswers(List<TopicAnswer> answers) {
        mTopic.setData(answers);
    }

    @Override
    public void changeErrorStatus(boolean error) {
        mTopic.errorStatus(error);
    }
}
