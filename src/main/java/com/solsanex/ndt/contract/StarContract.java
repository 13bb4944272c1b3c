/*
 * Declares the view and presenter pair for a list of Star items: the View shows a total String and
 * the list, and the Presenter adds nothing to NdtPresenter.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.Star;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface StarContract {

    interface View extends NdtView {

        void showTotal(String value);

        void showList(List<Star> list);
    }

    interface Presenter extends NdtPresenter {

    }

}
