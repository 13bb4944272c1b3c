/*
 * Declares the view and presenter pair for a list of Standards records. The View shows a total as
 * a String and can refresh. The Presenter records or deletes one Standards item, or deletes old
 * data.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.IPreferenceView;
import com.solsanex.ndt.model.Standards;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface StandardContract {

    interface View extends NdtView, ICommitSuccessView, IPreferenceView {

        void showTotal(String total);

        void refresh();
    }

    interface Presenter extends NdtPresenter {

        void record(Standards data);

        void delete(Standards data);

        /**
         * Takes no argument, so which data counts as old is decided entirely by the
         * implementation.
         */
        void deleteOldData();
    }

}
