/*
 * Presenter for the library screen; its start loads nothing and leaves the view unchanged.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.LibraryContract;

public class LibraryPresenter extends NdtBasePresenter<LibraryContract.View> implements LibraryContract.Presenter {
    public LibraryPresenter(LibraryContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }
}
