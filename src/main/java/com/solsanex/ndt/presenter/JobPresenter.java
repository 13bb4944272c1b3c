/*
 * Edits the user's job-seeking résumé. start loads the saved entry and fills each field of the
 * form. submit reads every field back, validates them in order and posts them, with SubmitCallback
 * handling the outcome.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.JobContract;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;
import com.solsanex.net.request.callback.SimpleCallback;

public class JobPresenter extends NdtBasePresenter<JobContract.View> implements JobContract.Presenter {
    public JobPresenter(JobContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        simpleGet("/wanted/wantedInfo.htm", new SimpleCallback<Job>(getView()) {
            @Override
            public void onSuccess(Job result) {
                // Model fields map to differently named view fields: school to academic, jobYear
                // to service, originSalary to salary.
                getView().showName(result.getTrueName());
                getView().showSex(result.getSex());
                getView().showAge(result.getAge());
                getView().showAcademic(result.getSchool());
                getView().showService(result.getJobYear());
                getView().showResident(result.getAddress());
                getView().showPhone(result.getMobile());
                getView().showCertificate(result.getCertificate());
                getView().showPosition(result.getJobName());
                getView().showSalary(result.getOriginSalary());
                getView().showIntro(result.getJobExperience());
                getView().showProjects(result.getProjectExperience());
                getView().showEmail(result.getEmail());
            }
        });
    }

    @Override
    public void submit() {
        String name = getView().getName();
        String sex = getView().getSex();
        String age = getView().getAge();
        String edu = getView().getEdu();
        String resident = getView().getResident();
        String service = getView().getService();
        String certificate = getView().getCertificate();
        String tel = getView().getTel();
        String salary = getView().getSalary();
        String position = getView().getPosition();
        String intro = getView().getIntro();
        String validTime = getView().getValidTime();
        String projects = getView().getProjects();
        String email = getView().getEmail();
        // Checks stop at the first failure. The phone is checked for format by isPhone rather than
        // for emptiness, and salary is not among the checks.
        if (!Validator.isNotNull(name, getView(), "姓名不能为空") || !Validator.isNotNull(sex, getView(), "性别不能为空")
                || !Validator.isNotNull(age, getView(), "年龄不能为空")
                || !Validator.isNotNull(edu, getView(), "学历不能为空")
                || !Validator.isNotNull(resident, getView(), "常驻地不能为空")
                || !Validator.isNotNull(service, getView(), "检测工龄不能为空")
                || !Validator.isNotNull(certificate, getView(), "持证不能为空")
                || !Validator.isPhone(tel, getView())
                || !Validator.isNotNull(position, getView(), "期望职位不能为空")
                || !Validator.isNotNull(projects, getView(), "项目经历不能为空")
                || !Validator.isNotNull(validTime, getView(), "简历有效期不能为空")
                || !Validator.isNotNull(email, getView(), "电子邮箱不能为空")
                || !Validator.isNotNull(intro, getView(), "工作经历不能为空")) {
            return;
        }

        // Request names differ from the getters, e.g. resident goes as address, service as
        // jobYear, edu as school, intro as jobExperience.
        request(new NdtBuilder("/wanted/addWanted.htm")
                .param("trueName", name).param("jobName", position)
                .param("address", resident)
                .param("jobExperience", intro)
                .param("projectExperience", projects)
                .param("age", age).param("jobYear", service)
                .param("certificate", certificate).param("mobile", tel)
                .param("email", email).param("sex", sex)
                .param("school", edu).param("validTime", validTime)
                .param("salary", salary.length() == 0 ? "面议" : salary).post(),
            new SubmitCallback(getView(), getView(), getView(), "提交成功，审核通过后发布"));
    }

}
