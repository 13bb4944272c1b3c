/*
 * Extends the share presenter with collect; the view shows label and page strings and swaps the
 * collect icon by resource id.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.view.NdtView;

public interface EquipmentContract {

    interface Presenter extends SharePresenter {

        void collect();

    }

    interface View extends NdtView, ITransactionView, ICommitSuccessView {

        void showLabel(String label);

        void showPage(String page);

        void updateCollectIcon(int resId);

    }

}
