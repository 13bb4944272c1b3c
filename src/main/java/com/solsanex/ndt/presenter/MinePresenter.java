/*
 * Validates the job-posting fields taken from the view and posts them as a new job. A successful
 * submission shows a message saying the job will be published after review.
 */
package com.solsanex.ndt.presenter;

import android.text.TextUtils;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.MineContract;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.RequestParams;

public class MinePresenter extends NdtBasePresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View mineView) {
        super(mineView);
    }

    @Override public void submit() {
        String company = getView().getCompany();
        String location = getView().getLocation();
        String salary = getView().getSalary();
        String job = getView().getJob();
        String requirement = getView().getRequirement();
        String validTime = getView().getValidTime();
        String mobile = getView().getMobile();
        String email = getView().getEmail();
        // The checks short-circuit in this order, so only the first failing field's message is
        // shown. Salary is not checked, and the mobile number goes through the phone check instead
        // of a non-empty check.
        if (!Validator.isNotNull(company, getView(), "企业名称不能为空") ||
            !Validator.isNotNull(location, getView(), "工作地点不能为空") ||
            !Validator.isNotNull(job, getView(), "岗位名称不能为空") ||
            !Validator.isPhone(mobile, getView()) ||
            !Validator.isNotNull(email, getView(), "电子邮箱不能为空") ||
            !Validator.isNotNull(requirement, getView(), "岗位要求不能为空") ||
            !Validator.isNotNull(validTime, getView(), "有效期不能为空")) {
            return;
        }
        RequestParams.Builder builder = new NdtBuilder("/job/addJob.htm")
                .param("company", company)
                .param("address", location)
                .param("salary", TextUtils.isEmpty(salary) ? "面议" : salary)
                .param("jobName", job)
                .param("mobile", mobile)
                .param("email", email)
                .param("remark", requirement)
                .param("validTime", validTime);
        request(builder.post(), new SubmitCallback(getView(), getView(), getView(), "提交成功，审核通过后发布"));
    }
}
