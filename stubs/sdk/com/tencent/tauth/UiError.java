/*
 * Stand-in for the QQ open SDK's error answer, which no registry here serves.
 */
package com.tencent.tauth;

/**
 * Only errorMessage here; the SDK's UiError also has errorCode and errorDetail.
 */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
