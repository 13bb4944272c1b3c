/*
 * Callback for unimportant requests: an error is only logged at debug level and never reaches the
 * subclass, and onSuccess defaults to doing nothing.
 */
package com.solsanex.net.request.callback;

import com.solsanex.net.error.BaseError;
import com.solsanex.net.util.Logger;
import com.solsanex.net.view.IProgress;

/**
 * 还是处理成功的业务流程，但是不打印失败信息，这种情况，一般请求一些不重要数据时使用
 *
 * @param <R>
 */
public abstract class IgnoreErrorCallback<R> extends DataCallback<R> {
    public IgnoreErrorCallback() {
        this(null);
    }

    public IgnoreErrorCallback(IProgress progress) {
        super(progress);
    }

    /**
     * Final, so a subclass cannot handle errors itself; a null message logs nothing.
     */
    @Override
    public final void onError(BaseError error) {
        String message = error.getMessage();
        if (message != null) {
            Logger.d(message);
        }
    }

    @Override
    public void onSuccess(R result) {
    }
}
