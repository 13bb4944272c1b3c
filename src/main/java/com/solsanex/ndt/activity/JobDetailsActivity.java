package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.JobDetailsContract;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.presenter.JobDetailsPresenter;
import com.solsanex.ndt.widget.NToolbar;

/**
 * 详情页
 */
public class JobDetailsActivity extends ShareActivity<JobDetailsContract.Presenter> implements JobDetailsContract.View {
    NToolbar mToolbar;
    TextView mName;
    TextView mCompany;
    TextView mAddress;
    TextView mSalary;
    TextView mTime;
    TextView mEmail;
    TextView mPhone;
    TextView mComment;

    @Override
    protected JobDetailsContract.Presenter createPresenter() {
        return new JobDetailsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        ButterKnife.bind(this);
        // The action icon toggles collection; the presenter reports the new state through
        // updateCollectionIcon.
        mToolbar.setActionClickListener(v -> getPresenter().collect());
        mToolbar.setSubActionClickListener(v -> share());
        getPresenter().start();
    }

    @Override
    public String getJobId() {
        // Job id comes from the "job" extra; it is null if the caller did not pass it.
        return getIntent().getStringExtra("job");
    }

    @Override
    public void showData(Job job) {
        mName.setText(job.getJobName());
        mCompany.setText(job.getCompany());
        mAddress.setText(job.getAddress());
        mSalary.setText(job.getSalary());
        mTime.setText(job.getCreated());
        mEmail.setText(job.getEmail());
        mPhone.setText(job.getMobile());
        mComment.setText(job.getRemark());
    }

    @Override
    public void updateCollectionIcon(int action) {
        mToolbar.setActionIcon(action);
    }
}
