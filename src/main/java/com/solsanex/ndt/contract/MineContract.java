/*
 * One submit with no arguments on the presenter, and a view that supplies eight strings: company,
 * job, requirement, salary, location, mobile, email and valid time.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface MineContract {

    interface Presenter extends NdtPresenter {

        void submit();

    }

    interface View extends NdtView, ICommitSuccessView, ITransactionView {

        String getCompany();

        String getJob();

        String getRequirement();

        String getSalary();

        String getLocation();

        String getMobile();

        String getEmail();

        String getValidTime();

    }

}
