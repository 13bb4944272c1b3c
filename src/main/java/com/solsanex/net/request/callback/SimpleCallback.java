package com.solsanex.net.request.callback;

import com.solsanex.net.error.BaseError;
import com.solsanex.net.view.IErrorView;
import com.solsanex.net.view.IProgress;

/**
 * A callback whose errors go to the view's handleError; a null view swallows them.
 *
 * @param <T>
 */
public abstract class SimpleCallback<T> extends DataCallback<T> {
    private final IErrorView mView;

    /**
     * The view also shows the progress.
     */
    public SimpleCallback(IErrorView view) {
        this(view, view);
    }

    public SimpleCallback(IErrorView view, IProgress progress) {
        super(progress);
        this.mView = view;
    }

    /**
     * @param silent true runs the request without showing progress
     */
    public SimpleCallback(IErrorView view, boolean silent) {
        // Silent passes no progress; errors still go to the view.
        this(view, silent ? null : view);
    }

    /**
     * Empty, so subclasses override only what they use.
     */
    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onError(BaseError error) {
        if (mView != null) {
            mView.handleError(error);
        }
    }
}
