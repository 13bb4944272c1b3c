/*
 * The presenter deletes one item by list position and id or clears all, and the view mirrors this
 * with a delete by position and a clearAll.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface DeleteItemContract {

    interface Presenter extends NdtPresenter {

        void delete(int position, String id);

        void clear();

    }

    interface View extends NdtView, ICommitSuccessView {

        void delete(int position);

        void clearAll();

    }

}
