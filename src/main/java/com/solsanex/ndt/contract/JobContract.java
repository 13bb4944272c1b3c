/*
 * The presenter has one submit with no arguments; the view declares String show and get methods
 * for position, projects, salary, service, name, sex, age, email, education, phone, residence,
 * certificate and intro.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface JobContract {

    interface Presenter extends NdtPresenter {

        void submit();

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        void showPosition(String position);

        String getPosition();

        void showProjects(String projects);

        String getProjects();

        void showSalary(String salary);

        String getSalary();

        void showService(String service);

        String getService();

        void showName(String name);

        String getName();

        void showSex(String sex);

        String getSex();

        void showAge(String age);

        String getAge();

        void showEmail(String email);

        String getEmail();

        void showAcademic(String academic);

        /**
         * There is no getAcademic; getEdu is the getter declared beside showAcademic.
         */
        String getEdu();

        void showPhone(String phone);

        /**
         * There is no getPhone; getTel is the getter declared beside showPhone.
         */
        String getTel();

        void showResident(String resident);

        String getResident();

        void showCertificate(String cert);

        /**
         * One of two getters, with getCertificate, declared after the single showCertificate.
         */
        String getValidTime();

        String getCertificate();

        void showIntro(String intro);

        String getIntro();

    }

}
