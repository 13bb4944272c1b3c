/*
 * Ties the answer view to the shared presenter base and adds nothing beyond its constructor.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.AnswerContract;

public class AnswerPresenter extends NdtBasePresenter<AnswerContract.View> implements AnswerContract.Presenter {
    public AnswerPresenter(AnswerContract.View view) {
        super(view);
    }
}
