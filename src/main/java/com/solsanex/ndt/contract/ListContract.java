/*
 * The presenter searches and loads through an IProgress; the generic view clears, gives its item
 * count, page size and a string map of extra parameters, and shows items or a no-more state.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;
import com.solsanex.net.view.IProgress;

import java.util.List;
import java.util.Map;

public interface ListContract {

    interface Presenter extends NdtPresenter {

        void search(String keyword);

        void loadData(IProgress view);

    }

    interface View<D> extends NdtView {

        void clear();

        int getDataCount();

        Map<String, String> getExtraParams();

        int getPageSize();

        void showList(List<D> data);

        void showNoMore();

    }

}
