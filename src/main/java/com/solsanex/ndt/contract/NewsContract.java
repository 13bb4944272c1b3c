/*
 * Extends the share presenter with collect; the view supplies a news id, shows title and content
 * strings and updates the collection icon by resource id.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.view.NdtView;

public interface NewsContract {

    interface Presenter extends SharePresenter {

        void collect();

    }

    interface View extends NdtView, ICommitSuccessView {

        String getNewsId();

        void showNewsTitle(String title);

        void showNews(String content);

        void updateCollectionIcon(int res);
    }

}
