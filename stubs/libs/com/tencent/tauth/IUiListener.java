// Stand-in for the QQ open SDK (com.tencent.tauth): result callbacks of a share or sign-in.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    /** Optional: callers that do not care about warnings need not implement it. */
    default void onWarning(int code) {
    }
}
