// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils): GET request, params go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder params(Map<String, String> params) {
        // Merges with earlier params; okhttputils' params(Map) replaces them instead.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return newRequest(urlBuilder.build().toString()).get().build();
    }
}
