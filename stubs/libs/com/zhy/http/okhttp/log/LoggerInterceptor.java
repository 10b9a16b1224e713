// Stand-in for okhttputils 2.6.x (com.zhy:okhttputils): okhttp3 interceptor logging each call.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the method, the URL and the response code are logged here. okhttputils'
        // LoggerInterceptor also logs the request headers and, for text types, the request body.
        Log.e(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.e(tag, response.code() + " " + request.url());
        return response;
    }
}
