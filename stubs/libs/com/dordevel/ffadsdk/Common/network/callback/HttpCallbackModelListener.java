// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): the result of a request, on the main thread.
package com.dordevel.ffadsdk.Common.network.callback;

public interface HttpCallbackModelListener<T> {
    void onFinish(T result);

    void onError(Exception e);
}
