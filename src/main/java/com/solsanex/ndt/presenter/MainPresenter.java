/*
 * Gives the main view the base presenter's request helpers and adds no behaviour of its own.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.MainContract;

public class MainPresenter extends NdtBasePresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(MainContract.View mainView) {
        super(mainView);
    }

}
