/*
 * Sends requests outside Retrofit. oldHttp merges the saved userAuthToken with the caller's
 * params, has ServerHelper.repDataOld build the signed message and posts it with HttpTool.postOld.
 * PostString posts the params as JSON through HttpTool.post. statistics fires a GET and ignores
 * the outcome. The private Result class turns HttpTool callbacks into the caller's HttpResult.
 */
package com.lanvavik.citycomm.jilin.api;

import android.text.TextUtils;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.google.gson.Gson;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 不经 Retrofit 的请求：旧平台联机交易（oldHttp）、广告平台（PostString）、统计上报（statistics）。
 * 回调在主线程；响应原样交给调用方，由调用方解析 txninfo。
 */
public class Api {

    /** 联机交易地址，随 App.changeUrl 换线路 */
    public static String BaseUrl = Url.BASE_URL;

    /**
     * One shared Gson instance, used by PostString to serialize the params map.
     */
    public static Gson gson = new Gson();

    /**
     * 旧平台联机交易：公共字段、txninfo 和签名由新版本的 ServerHelper.repDataOld 组装，
     * 由 HttpTool.postOld 以 "data=" + 报文发出。登录后的 userAuthToken 一并带上。
     */
    public static void oldHttp(String url, Map<String, ?> params, final HttpResult result) {
        // The token goes in first, so a userAuthToken key in params overwrites it through putAll.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        // The token is read from preferences on each call, so after App.exit blanks it the next
        // request is sent without the key.
        String token = (String) PreferencesUtil.get(App.getInstance(), "userAuthToken", "");
        if (!TextUtils.isEmpty(token)) {
            data.put("userAuthToken", token);
        }
        data.putAll(params);
        JieApplication.instance().getHttpTool().postOld(url, ServerHelper.repDataOld(data), new Result(result));
    }

    /**
     * 广告平台：参数以 JSON 发出。
     */
    public static void PostString(String url, Map<String, Object> params, final HttpResult result) {
        JieApplication.instance().getHttpTool().post(url, gson.toJson(params), new Result(result));
    }

    /**
     * 统计上报：访问一次地址，不关心结果。
     */
    public static void statistics(String url) {
        // A null or empty url returns without sending anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    /**
     * Caller-side callback; the int it receives is HttpTool's request id.
     */
    public interface HttpResult {
        void success(int code, String body);

        void error(int code, Exception e);
    }

    /**
     * HttpTool 按新平台的 result 字段判断成败，旧平台的响应没有这个字段：两种都按收到响应处理。
     */
    private static class Result implements HttpTool.HttpResult {
        private final HttpResult result;

        Result(HttpResult result) {
            this.result = result;
        }

        @Override
        public void error(int id, Exception e) {
            result.error(id, e);
        }

        @Override
        public void success(int id, String data) {
            result.success(id, data);
        }

        @Override
        public void httpSuccessButError(int id, String respStr, String errorCode, String error) {
            // A response HttpTool marks as failed still reaches the caller's success with the full
            // raw text, so the caller must read txninfo and its response code itself.
            result.success(id, respStr);
        }
    }
}
