/*
 * Loads one job seeker's resume by the view's job id and shows each field with a Chinese label or
 * unit. The loaded Job is kept so the share getters can use it; they return null until the request
 * succeeds.
 */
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
                // Kept for getShareUrl and getShareTitle, which fall back to null before this
                // runs.
                mJob = data;
                getView().showName(data.getTrueName());
                getView().showSex(data.getSex());
                getView().showAge(data.getAge() + "岁");

                getView().showAcademic(data.getSchool());
                getView().showService("检测工龄 " + data.getJobYear() + "年");
                getView().showResident("常驻地 " + data.getAddress());
                getView().showCertificate("持证 " + data.getCertificate());
                getView().showPosition("期望职位 " + data.getJobName());
                getView().showSalary("期望薪资 " + data.getSalary());

                getView().showPhone(data.getMobile());
                getView().showEmail(data.getEmail());

                getView().showIntro(data.getJobExperience());
                getView().showProjects(data.getProjectExperience());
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
        // No share message is provided.
        return null;
    }
}
