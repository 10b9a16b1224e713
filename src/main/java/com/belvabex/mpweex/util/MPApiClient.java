package com.belvabex.mpweex.util;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.proxy.WXHttpProxy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.galdaza.yicrypto.YiCryptoException;

/**
 * Client of the mini-program platform's API. The platform is the app's server (Constants.SERVER,
 * the one server setting) under "/mp". Every request is signed by sign() below.
 */
public class MPApiClient extends WXHttpProxy {

    private static MPApiClient instance;

    private MPApiClient(String baseUrl) {
        super(baseUrl);
    }

    public static synchronized MPApiClient getInstance() {
        if (instance == null) {
            instance = new MPApiClient(Constants.SERVER + "/mp");
        }
        return instance;
    }

    /** Answers the mini-program's info object. */
    public void getMPInfo(String mpid, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("mpid", mpid);
        kGet("/mpweex/getmpweexinfo", args, callback);
    }

    /** Answers {wx_appkey, wx_appsecret, wx_shareurl}. */
    public void getShareInfo(String mpid, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("mpid", mpid);
        kGet("/mpweex/getshareinfo", args, callback);
    }

    /** Records that the user opened the mini-program; answers {uniquesequence}. */
    public void recordMPAccess(String mpid, int accessType, String extra, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("mpid", mpid);
        args.put("accesstype", accessType);
        args.put("extra", extra);
        kPostForm("/users/addaccesslog", args, callback);
    }

    /** Answers the marketing activity's info object. */
    public void getActivityInfo(int activityId, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("activityid", activityId);
        kGet("/mpweex/getactivityinfo", args, callback);
    }

    /** Answers {couponvalue} (in fen). */
    public void receiveCoupon(int couponId, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("couponid", couponId);
        kPostForm("/users/receivecoupon", args, callback);
    }

    /** optype 1 adds the mini-program to "my mini-programs", 2 removes it; answers an object. */
    public void changeOwnership(String mpid, int optype, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("mpid", mpid);
        args.put("optype", optype);
        kPostForm("/users/changeownmpweex", args, callback);
    }

    /** Answers an array of mini-program entries, one page of the recommended list. */
    public void getRecommendList(int offset, int limit, String tag, int type, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("offset", offset);
        args.put("limit", limit);
        args.put("tag", tag);
        args.put("type", type);
        kGet("/mpweex/getrecommendlist", args, callback);
    }

    public void addFootprint(String mpid, int tag, MPWeexSDK.ResponseCallback callback) {
        JSONObject args = new JSONObject();
        args.put("mpid", mpid);
        args.put("tag", tag);
        kPostForm("/users/addfootprint", args, callback);
    }

    /**
     * The signed text is the API path, "?", then every sent value (query, form and the JSON body as
     * "entity") as key=value sorted by key and joined with "&", then "&timestamp=" and the time in
     * milliseconds. A logged-in account signs with its key (MPWeexSDK.sign), anyone else as a
     * tourist (signTourist); both run in the white box. The headers carry the time, the app id when
     * one is set, the union id when logged in, and the signature under keyName ("sign" by default).
     */
    @Override
    protected void sign(String apiPath, Map<String, String> headers, HashMap<String, String> args, String keyName) throws UnsupportedEncodingException, YiCryptoException {
        MPWeexSDK sdk = MPWeexSDK.getInstance();
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder src = new StringBuilder(apiPath).append('?');
        for (Map.Entry<String, String> arg : new TreeMap<>(args).entrySet()) {
            src.append(arg.getKey()).append('=').append(arg.getValue()).append('&');
        }
        src.append("timestamp=").append(timestamp);
        headers.put("timestamp", timestamp);
        if (sdk.getAppId() != null) {
            headers.put("appid", sdk.getAppId());
        }
        String signature;
        if (sdk.isLogined()) {
            headers.put("unionid", sdk.getUnionId());
            signature = sdk.sign(src.toString());
        } else {
            signature = sdk.signTourist(src.toString());
        }
        headers.put(keyName != null ? keyName : "sign", signature);
    }
}
