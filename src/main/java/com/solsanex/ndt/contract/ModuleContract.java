/*
 * Defines nine int constants from 1 to 9 beside a presenter with schedule, online class and news
 * actions, and a view that shows modules, banners and hot-spot text and steps to the next image.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.Banner;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ModuleContract {

    int STANDARD_QUERY = 1;

    int DETECTION_PROCESS = 2;

    int EQUIPMENT = 3;

    int ONLINE_LIBRARY = 4;

    int ONLINE_CLASS = 5;

    int EXAMINATION_INSTITUTION = 6;

    int NEWS = 7;

    int OFFER = 8;

    int MORE = 9;

    interface Presenter extends NdtPresenter {

        void schedule();

        void toOnlineClass();

        void viewNews();

    }

    interface View extends NdtView, ITransactionView {

        void showModules(List<com.solsanex.ndt.model.Module> data);

        /**
         * Returns a boolean, unlike the other show methods here, which return nothing.
         */
        boolean showLogo(List<Banner> data);

        void nextImage();

        void showHotSpot(String text, boolean isUpdate);

    }

}
