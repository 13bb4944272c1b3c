/*
 * Declares the view and presenter pair for showing a resume. The View takes each field as a String
 * through its own show method and returns a job id. The Presenter declares nothing beyond
 * SharePresenter.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.view.NdtView;

public interface ResumeContract {

    interface View extends NdtView {

        void showName(String name);

        void showSex(String sex);

        void showAge(String age);

        void showResident(String resident);

        void showCertificate(String certificate);

        void showAcademic(String academic);

        void showIntro(String intro);

        void showService(String service);

        void showPhone(String phone);

        void showEmail(String email);

        void showPosition(String position);

        void showSalary(String salary);

        void showProjects(String projects);

        /**
         * The only getter on this View; every other member pushes a String in.
         */
        String getJobId();
    }

    /**
     * Has an empty body, so its whole contract is the share title, URL and message getters from
     * SharePresenter plus the members of NdtPresenter.
     */
    interface Presenter extends SharePresenter {

    }

}
