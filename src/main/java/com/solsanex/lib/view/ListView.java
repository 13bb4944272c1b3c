/*
 * A generic MVP view that receives a list of items to display.
 */
package com.solsanex.lib.view;

import java.util.List;

public interface ListView<D> extends MvpView {

    void showList(List<D> data);

}
