/*
 * Stand-in for the QQ open SDK's result listener, which no registry here serves: the answers a
 * share can get.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
