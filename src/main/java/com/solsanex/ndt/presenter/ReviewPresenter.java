/*
 * Manages the stored wrongly answered exam questions: clear removes all of them with a GET, and
 * delete removes one with a POST. In both cases the view changes only after the server reports
 * success.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.DeleteItemContract;
import com.solsanex.ndt.model.Response;
import com.solsanex.net.request.callback.SimpleCallback;

public class ReviewPresenter extends NdtBasePresenter<DeleteItemContract.View> implements DeleteItemContract.Presenter {
    public ReviewPresenter(DeleteItemContract.View view) {
        super(view);
    }

    @Override
    public void clear() {
        simpleGet("/exam/clearEnterErrorAnswer.htm", new SimpleCallback<Response>(getView()) {
            @Override
            public void onSuccess(Response data) {
                getView().clearAll();
            }
        });
    }

    @Override
    public void delete(int position, String questionId) {
        request(new NdtBuilder("/exam/deleteErrorAnswerList.htm")
                .param("numId", questionId)
                .post(), new SimpleCallback<Response>(getView()) {
            @Override
            public void onSuccess(Response data) {
                // The position captured from the call picks the row to remove, so it must still
                // match the deleted question when the response arrives.
                getView().delete(position);
            }
        });
    }
}
