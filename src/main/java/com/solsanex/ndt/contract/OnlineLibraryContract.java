/*
 * Six int constants, 1 to 6 and equal in value to ModuleContract's first six, sit beside an empty
 * presenter and a view that shows a Module list and a times string.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface OnlineLibraryContract {

    int PRACTICE = 1;

    int CHAPTER = 2;

    int TEST = 3;

    int REVIEW = 4;

    int SUPPORT = 5;

    int COLLECTION = 6;

    interface Presenter extends NdtPresenter {

    }

    interface View extends NdtView {

        void showModules(List<com.solsanex.ndt.model.Module> data);

        void showTimes(String times);

    }

}
