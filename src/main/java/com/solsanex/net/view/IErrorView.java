package com.solsanex.net.view;

import com.solsanex.net.error.BaseError;

/**
 * A view that shows request progress and the errors that end a request.
 */
public interface IErrorView extends IProgress
{
    void handleError(BaseError error);
}
