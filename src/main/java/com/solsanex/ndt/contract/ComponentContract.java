/*
 * The presenter has one submit that takes no arguments, leaving the view's getters as its declared
 * input: nine strings for name, vendor, description, price, available time, contact, contact
 * phone, email and site, plus a list of image strings.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ComponentContract {

    interface Presenter extends NdtPresenter {

        void submit();

    }

    interface View extends NdtView, ICommitSuccessView, ITransactionView {

        String getName();

        String getVendor();

        List<String> getImages();

        String getDescription();

        String getPrice();

        String getAvailableTime();

        String getContact();

        String getContactTel();

        String getEmail();

        String getSite();

    }

}
