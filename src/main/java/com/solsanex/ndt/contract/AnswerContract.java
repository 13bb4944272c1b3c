/*
 * Empty presenter and view types; the view only combines NdtView with a list view of Question
 * items.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ListView;
import com.solsanex.ndt.model.Question;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface AnswerContract {

    interface Presenter extends NdtPresenter {

    }

    interface View extends ListView<Question>, NdtView {

    }

}
