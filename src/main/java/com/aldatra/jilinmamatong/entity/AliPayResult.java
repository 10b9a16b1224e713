package com.aldatra.jilinmamatong.entity;

import java.util.Map;

/**
 * Result map of the Alipay PayTask.payV2 call. Only the three known keys are taken over; a null
 * map leaves all three fields null.
 */
public class AliPayResult {

    // 支付状态码，9000 为成功
    private String resultStatus;
    // 支付结果，JSON 文本（含 alipay_trade_app_pay_response）
    private String result;
    // 说明
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResult() {
        return result;
    }
}
