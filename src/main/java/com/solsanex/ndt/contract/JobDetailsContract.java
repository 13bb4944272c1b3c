/*
 * Extends the share presenter with collect; the view supplies a job id, shows a whole Job, and
 * updates the collection icon by resource id.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ICommitSuccessView;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.view.NdtView;

public interface JobDetailsContract {

    interface Presenter extends SharePresenter {

        void collect();

    }

    interface View extends NdtView, ICommitSuccessView {

        String getJobId();

        void showData(Job data);

        void updateCollectionIcon(int res);
    }

}
