package com.solsanex.net.request;

import com.solsanex.net.error.BaseError;

public interface RequestCallback<T>
{
    void onStart();

    /**
     * @param data null no api handle this request, transform data request remain api.
     */
    void onSuccess(T data);

    void onError(BaseError error);

    void onProgress(long count, long total, String msg);

    void onFinish();

    /**
     * for mark this callback and request has be cancelled
     */
    void mark(boolean cancel);
}
