/*
 * The presenter adds nothing; the view shows a CharSequence label and a list of Module items.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface LibraryContract {

    interface Presenter extends NdtPresenter {

    }

    interface View extends NdtView {

        void showLabel(CharSequence label);

        void showItem(List<com.solsanex.ndt.model.Module> modules);

    }

}
