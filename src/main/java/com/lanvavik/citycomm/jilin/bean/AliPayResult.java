/*
 * Wraps the payment reply under its single nested key. This class and the detail object it holds
 * must both stay Serializable for the Bundle transfer to work.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.io.Serializable;

/**
 * 支付结果，经 Bundle 传给充值等待页面，所以可序列化
 */
public class AliPayResult implements Serializable {
    private AliPayResultDetail alipay_trade_app_pay_response;

    public AliPayResultDetail getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AliPayResultDetail alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }
}
