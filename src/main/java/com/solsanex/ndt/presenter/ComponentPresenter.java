/*
 * Builds an Equipment from the view's input, validates it against the view, and posts the result.
 * SubmitCallback reports back to the same view.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.ComponentContract;
import com.solsanex.ndt.model.Equipment;
import com.solsanex.ndt.util.SubmitCallback;

public class ComponentPresenter extends NdtBasePresenter<ComponentContract.View> implements ComponentContract.Presenter {
    public ComponentPresenter(ComponentContract.View view) {
        super(view);
    }

    @Override
    public void submit() {
        post(new Equipment(getView()).validate(getView()),new SubmitCallback(getView(),getView(),getView()));
    }
}
