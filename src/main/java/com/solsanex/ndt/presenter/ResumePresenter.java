package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ResumeContract;
import com.solsanex.ndt.model.Job;
import com.solsanex.net.request.callback.SimpleCallback;

public class ResumePresenter extends NdtBasePresenter<ResumeContract.View> implements ResumeContract.Presenter {
    private Job mJob;

    public ResumePresenter(ResumeContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        request(new NdtBuilder("/wanted/wantedInfo.htm")
                .param("jobId", getView().getJobId())
                .get(), new SimpleCallback<Job>(getView()) {
            @Override
            public void onSuccess(Job data) {
                // The job is kept for sharing; until this response arrives the share getters
                // return null.
                mJob = data;
                ResumePresenter.this.getView().showName(data.getTrueName());
                ResumePresenter.this.getView().showSex(data.getSex());
                // The server fields are shown with labels, and any null field will appear as
                // "null" in the label.
                ResumePresenter.this.getView().showAge(data.getAge() + "岁");

                ResumePresenter.this.getView().showAcademic(data.getSchool());
                ResumePresenter.this.getView().showService("检测工龄 " + data.getJobYear() + "年");
                ResumePresenter.this.getView().showResident("常驻地 " + data.getAddress());
                ResumePresenter.this.getView().showCertificate("持证 " + data.getCertificate());
                ResumePresenter.this.getView().showPosition("期望职位 " + data.getJobName());
                ResumePresenter.this.getView().showSalary("期望薪资 " + data.getSalary());

                ResumePresenter.this.getView().showPhone(data.getMobile());
                ResumePresenter.this.getView().showEmail(data.getEmail());

                ResumePresenter.this.getView().showIntro(data.getJobExperience());
                ResumePresenter.this.getView().showProjects(data.getProjectExperience());
            }
        });
    }

    @Override
    public String getShareUrl() {
        return mJob == null ? null : mJob.getShareUrl();
    }

    @Override
    public String getShareTitle() {
        return mJob == null ? null : mJob.getJobName();
    }

    @Override
    public String getShareMessage() {
        // No share message is provided, so this always returns null.
        return null;
    }
}
