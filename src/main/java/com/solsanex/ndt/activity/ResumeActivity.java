/*
 * Displays a résumé supplied by the presenter. onCreate inflates and binds the layout and makes
 * the toolbar action open the share dialog. It then starts the presenter, which can read the job
 * id from the launching intent. The presenter pushes each field through its matching show method,
 * and every show method sets the text of one bound TextView.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.ResumeContract;
import com.solsanex.ndt.presenter.ResumePresenter;
import com.solsanex.ndt.widget.NToolbar;

public class ResumeActivity extends ShareActivity<ResumeContract.Presenter> implements ResumeContract.View {
    /**
     * These fields carry no annotations; ResumeActivity_ViewBinding fills them by id when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    TextView mName;
    TextView mSex;
    TextView mAge;
    TextView mAcademic;
    TextView mService;
    TextView mResident;
    TextView mCertificate;
    TextView mPosition;
    TextView mSalary;
    TextView mEmail;
    TextView mPhone;
    TextView mIntro;
    TextView mProjects;
    NToolbar mToolbar;

    @Override
    protected ResumeContract.Presenter createPresenter() {
        return new ResumePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        ButterKnife.bind(this);
        // The action calls share from ShareActivity, whose Share helper is created by
        // super.onCreate earlier in this method.
        mToolbar.setActionClickListener(view -> share());
        // Started last, after binding, because the presenter responds through the show methods,
        // which need the views.
        getPresenter().start();
    }

    @Override
    public String getJobId() {
        // Returns null if the launching intent carried no "job" extra.
        return getIntent().getStringExtra("job");
    }

    @Override
    public void showName(String name) {
        mName.setText(name);
    }

    @Override
    public void showSex(String sex) {
        mSex.setText(sex);
    }

    @Override
    public void showAge(String age) {
        mAge.setText(age);
    }

    @Override
    public void showAcademic(String academic) {
        mAcademic.setText(academic);
    }

    @Override
    public void showService(String service) {
        mService.setText(service);
    }

    @Override
    public void showResident(String resident) {
        mResident.setText(resident);
    }

    @Override
    public void showCertificate(String certificate) {
        mCertificate.setText(certificate);
    }

    @Override
    public void showPosition(String position) {
        mPosition.setText(position);
    }

    @Override
    public void showSalary(String salary) {
        mSalary.setText(salary);
    }

    @Override
    public void showEmail(String email) {
        mEmail.setText(email);
    }

    @Override
    public void showPhone(String phone) {
        mPhone.setText(phone);
    }

    @Override
    public void showIntro(String intro) {
        mIntro.setText(intro);
    }

    @Override
    public void showProjects(String projects) {
        mProjects.setText(projects);
    }
}
