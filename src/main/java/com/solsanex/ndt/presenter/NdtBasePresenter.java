/*
 * Base for this app's presenters. Every request is sent through DataRepository to the host from
 * getHost(). The helpers either take a built Params object, build a GET or POST from a builder, or
 * wrap a bare URL in an NdtBuilder with no parameters.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.lib.presenter.BasePresenter;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.view.NdtView;
import com.solsanex.net.request.DataRepository;
import com.solsanex.net.request.Params;
import com.solsanex.net.request.RequestCallback;
import com.solsanex.net.request.RequestParams;

@SuppressWarnings("ConstantConditions")
public class NdtBasePresenter<V extends NdtView> extends BasePresenter<V> {

    public NdtBasePresenter(V view) {
        super(view);
    }

    protected final <T> void request(Params params, RequestCallback<T> callback) {
        DataRepository.get().request(getHost(), params, callback);
    }

    /**
     * A null builder is silently ignored, so no request is made and the callback is never called.
     */
    protected final <T> void get(RequestParams.Builder  builder, RequestCallback<T> callback) {
        if (builder != null) {
            request(builder.get(), callback);
        }
    }

    /**
     * A null builder is ignored here too, the same as in get().
     */
    protected final <T> void post(RequestParams.Builder  builder, RequestCallback<T> callback) {
        if (builder != null) {
            request(builder.post(), callback);
        }
    }

    /**
     * Sends a GET with no parameters other than whatever NdtBuilder itself adds.
     */
    protected final <T> void simpleGet(String url, RequestCallback<T> callback) {
        request(new NdtBuilder(url).get(), callback);
    }

    protected final <T> void simplePost(String url, RequestCallback<T> callback) {
        request(new NdtBuilder(url).post(), callback);
    }
}
