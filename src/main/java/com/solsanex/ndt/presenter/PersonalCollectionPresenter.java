/*
 * Removes a user's saved collection items through two POST requests. clear() empties the whole
 * list on the server and then clears the view. delete() removes one item by id and then drops the
 * row at the given list position.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.net.request.callback.SimpleCallback;

public class PersonalCollectionPresenter extends NdtBasePresenter<DeleteItemContract.View> implements DeleteItemContract.Presenter {
    public PersonalCollectionPresenter(DeleteItemContract.View view) {
        super(view);
    }

    @Override
    public void clear() {
        // The endpoint takes no parameters, so every collected item goes at once.
        simplePost("/collect/delCollectList.htm", new SimpleCallback<Response>(getView()) {
            @Override
            public void onSuccess(Response response) {
                getView().clearAll();
            }
        });
    }

    @Override
    public void delete(final int position, String id) {
        request(new NdtBuilder("/collect/delCollect.htm")
                .param("collectId", id)
                .post(), new SimpleCallback<Response>(getView()) {
            @Override
            public void onSuccess(Response response) {
                getView().success("删除成功");
                // The position is kept from the call, so it must still point at the same row when
                // the reply arrives.
                getView().delete(position);
            }
        });
    }
}
