/*
 * Reviews questions answered wrongly, one at a time, showing each question's text, options and a
 * collapsible analysis. The presenter reads the ids it needs through getExamId and getAnsId, which
 * return the "numId" and "ansId" intent extras. It then pushes each question in through the show*
 * methods and the collect and changeErrorStatus calls. The pre and next buttons and the topic's
 * collect and report actions all route back to the presenter. showAnalysis collapses the analysis
 * for every new question, and tapping its title toggles it.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ErrorReviewContract;
import com.solsanex.ndt.model.TopicAnswer;
import com.solsanex.ndt.presenter.ErrorReviewPresenter;
import com.solsanex.ndt.widget.TopicView;

import java.util.List;

public class ErrorReviewActivity extends NdtBaseActivity<ErrorReviewContract.Presenter> implements ErrorReviewContract.View {

    @BindView(R.id.info)
    TextView mInfo;
    @BindView(R.id.analysis)
    TextView mAnalysis;
    @BindView(R.id.topic)
    TopicView mTopic;
    @BindView(R.id.analysis_title)
    TextView mAnalysisTitle;

    @Override
    protected ErrorReviewContract.Presenter createPresenter() {
        return new ErrorReviewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_review);
        ButterKnife.bind(this);
        // The header text comes straight from the "title" extra, not from the presenter.
        mInfo.setText(getIntent().getStringExtra("title"));
        mTopic.showActions();
        mTopic.setCollectListener(view -> getPresenter().collect());
        // Reporting asks first: report() runs only from the confirmation dialog's button callback.
        mTopic.setReportListener(view -> mTopic.showAlertDialog((dialog, which) ->
                getPresenter().report()));
        // Started after binding and listeners so the presenter's first show* calls find bound
        // views.
        getPresenter().start();
    }

    @Override
    public String getExamId() {
        return getIntent().getStringExtra("numId");
    }

    @Override
    public String getAnsId() {
        return getIntent().getStringExtra("ansId");
    }

    @Override
    public void showTitle(String title) {
        mTopic.setTitle(title);
    }

    @Override
    public void showIndex(int index, int total) {
        // total is ignored on this screen; only the position is passed on.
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

    @Override
    public void showAnalysis(String analysis) {
        // Every new analysis resets the section to collapsed with the expand-more arrow, so a new
        // question's analysis stays hidden until its title is tapped.
        mAnalysisTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppCompatResources.getDrawable(this, R.drawable.ics_expand_more), null
        );
        mAnalysis.setVisibility(View.GONE);
        mAnalysis.setText(analysis);
    }

    @Override
    public void collect(boolean collected) {
        mTopic.collect(collected);
    }

    @Override
    public void changeErrorStatus(boolean error) {
        mTopic.errorStatus(error);
    }

    /**
     * Handles the previous, next and analysis-title ids; any other id falls through with no
     * effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre:
                getPresenter().pre();
                break;
            case R.id.next:
                getPresenter().next();
                break;
            case R.id.analysis_title:
                // Toggles on the current visibility and switches the arrow at the same time,
                // keeping icon and state in step: GONE becomes VISIBLE with expand-less, otherwise
                // it returns to GONE with expand-more.
                if (mAnalysis.getVisibility() == View.GONE) {
                    mAnalysis.setVisibility(View.VISIBLE);
                    mAnalysisTitle.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, AppCompatResources.getDrawable(this, R.drawable.ics_expand_less), null
                    );
                } else {
                    mAnalysis.setVisibility(View.GONE);
                    mAnalysisTitle.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, AppCompatResources.getDrawable(this, R.drawable.ics_expand_more), null
                    );
                }
                break;
        }
    }

}
