/*
 * Job detail screen. The presenter reads the job id from the "job" extra, loads the job and hands
 * it to showData, which copies each field into its TextView. The toolbar's main action asks the
 * presenter to collect the job, and the presenter answers through updateCollectionIcon. The
 * secondary action calls share from the ShareActivity base class.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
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
    @BindView(R.id.rootLayout)
    NToolbar mToolbar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.salary)
    TextView mSalary;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.email)
    TextView mEmail;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.comment)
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
        // Both toolbar listeners are set before start, so the actions are active as soon as the
        // presenter begins loading.
        mToolbar.setActionClickListener(v -> getPresenter().collect());
        mToolbar.setSubActionClickListener(v -> share());
        getPresenter().start();
    }

    @Override
    public String getJobId() {
        // Returns null if the launching intent carried no "job" extra.
        return getIntent().getStringExtra("job");
    }

    @Override
    public void showData(Job job) {
        mName.setText(job.getJobName());
        mCompany.setText(job.getCompany());
        mAddress.setText(job.getAddress());
        mSalary.setText(job.getSalary());
        // The Created value of the job is shown as given, with no formatting here.
        mTime.setText(job.getCreated());
        mEmail.setText(job.getEmail());
        mPhone.setText(job.getMobile());
        mComment.setText(job.getRemark());
    }

    @Override
    public void updateCollectionIcon(int resId) {
        // The presenter picks the icon resource, so this screen only shows the resulting collected
        // or uncollected state.
        mToolbar.setActionIcon(resId);
    }
}
