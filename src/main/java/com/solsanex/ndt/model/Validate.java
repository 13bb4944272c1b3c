/*
 * Declares one method that takes an IErrorView and returns a RequestParams.Builder.
 */
package com.solsanex.ndt.model;

import com.solsanex.net.request.RequestParams;
import com.solsanex.net.view.IErrorView;

public interface Validate {

    RequestParams.Builder validate(IErrorView view);
}
