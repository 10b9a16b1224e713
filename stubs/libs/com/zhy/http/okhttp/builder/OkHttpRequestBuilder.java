// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils): common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Merges with earlier headers; okhttputils' headers(Map) replaces them instead.
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return (T) this;
    }

    /** A request builder for the given url that already carries the headers. */
    protected Request.Builder newRequest(String requestUrl) {
        Request.Builder builder = new Request.Builder().url(requestUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    protected abstract Request buildRequest();

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }
}
