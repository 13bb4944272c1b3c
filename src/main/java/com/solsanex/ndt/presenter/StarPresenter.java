/*
 * Loads the per-star question counts from the server, then shows their sum as the total along with
 * the list itself.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.contract.StarContract;
import com.solsanex.ndt.model.Star;
import com.solsanex.net.request.callback.SimpleCallback;

import java.util.List;

public class StarPresenter extends NdtBasePresenter<StarContract.View>
        implements StarContract.Presenter {
    public StarPresenter(StarContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        simpleGet("/question/getStarNum.htm", new SimpleCallback<List<Star>>(getView()) {
            @Override
            public void onSuccess(List<Star> list) {
                // The total is the sum of every star's count. For example, counts 3, 5 and 2 give
                // "10".
                int total = 0;
                for (Star star : list) {
                    total += star.getCount();
                }
                getView().showTotal(String.valueOf(total));
                getView().showList(list);
            }
        });
    }
}
