/*
 * Assembles request payloads in two parts. One is a header map of institution, merchant, sequence,
 * date, time, user type, city and the stored auth token when present. The other is a body whose
 * parameters are serialized to JSON, signed by SignatureUtil and wrapped with that signature by
 * generBasePara. getRequestData returns the wrapped string in a map under "data", and
 * getRequestresult returns it bare.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;
import com.lanvavik.citycomm.jilin.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDataUtil {

    // 公共信息参数
    public static HashMap<String, String> getRequestMap() {
        HashMap<String, String> head = new HashMap<>();
        head.put("instid", Constants.instid);// 机构ID
        head.put("mchntid", Constants.mchntid);// 商户号
        // The sequence is the millisecond timestamp followed by a random 0-999 with no padding, so
        // its length varies by up to two characters.
        head.put("syssesq", DateTimeUtil.getCurrentTime24SSS() + new Random().nextInt(1000));
        head.put("txndate", DateTimeUtil.getCurrentTime24().substring(0, 8));// 交易日期
        head.put("txntime", DateTimeUtil.getCurrentTime24().substring(8, 14));// 交易时间
        head.put("usertype", "00");// 用户类型
        head.put("city", "1320");// 城市
        // The token is read from preferences with an empty default, so an unset token leaves the
        // field out.
        String token = (String) PreferencesUtil.get(App.getInstance(), "userAuthToken", "");
        if (!StringUtil.isEmpty(token)) {
            head.put("userAuthToken", token);// token 不为空 才传
        }

        return head;
    }

    // 请求参数
    public static HashMap<String, String> getRequestData(HashMap<String, String> value) throws JSONException {
        List<String> keys = new ArrayList<String>();
        List<String> psws = new ArrayList<String>();
        for (Map.Entry<String, String> entry : value.entrySet()) {
            keys.add(entry.getKey());
            psws.add(entry.getValue());
        }

        // Entries go in through the parallel lists in map iteration order, which HashMap leaves
        // unspecified. The signature covers this exact string, so txninfo must be sent unchanged.
        JSONObject object = new JSONObject();
        for (int i = 0; i < keys.size(); i++) {
            object.put(keys.get(i), psws.get(i));
        }

        String txninfo = object.toString();
        String psw = SignatureUtil.getSignatureKey(txninfo);
        String signcode = generBasePara(txninfo, psw);
        HashMap<String, String> txn = new HashMap<>();
        txn.put("data", signcode);
        return txn;
    }

    // 请求参数（字符串形式）
    public static String getRequestresult(HashMap<String, String> value) throws JSONException {
        List<String> keys = new ArrayList<String>();
        List<String> psws = new ArrayList<String>();
        for (Map.Entry<String, String> entry : value.entrySet()) {
            keys.add(entry.getKey());
            psws.add(entry.getValue());
        }

        JSONObject object = new JSONObject();
        for (int i = 0; i < keys.size(); i++) {
            object.put(keys.get(i), psws.get(i));
        }
        String txninfo = object.toString();
        String psw = SignatureUtil.getSignatureKey(txninfo);
        String signcode = generBasePara(txninfo, psw);
        return signcode;
    }

    // 组装报文：交易信息与签名
    protected static String generBasePara(String txninfo, String psw) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("txninfo", txninfo);
        object.put("signcode", psw);
        return object.toString();
    }
}
