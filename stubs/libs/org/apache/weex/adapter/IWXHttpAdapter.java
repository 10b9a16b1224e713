// Stand-in for Apache Weex (customised build): the HTTP transport of the engine.
package org.apache.weex.adapter;

import java.io.DataOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    /** Customised build: lets the caller write around the request body (multipart uploads). */
    void setStreamListener(IStreamListener listener);

    interface OnHttpListener {
        void onHttpStart();

        void onHeadersReceived(int statusCode, Map<String, List<String>> headers);

        void onHttpUploadProgress(int uploadProgress);

        void onHttpResponseProgress(int loadedLength);

        void onHttpFinish(WXResponse response);
    }

    interface IStreamListener {
        void writeBeforeBody(DataOutputStream os);

        void writeAfterBody(DataOutputStream os);
    }
}
