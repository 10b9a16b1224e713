/*
 * Wraps the map returned by a payment call and keeps only the two keys it needs. Any other key is
 * ignored, a missing key leaves its field null, and a null map throws NullPointerException in the
 * constructor.
 */
package com.lanvavik.citycomm.jilin.paymode;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus（"9000" 成功）和 result（同步返回的签名数据）
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
