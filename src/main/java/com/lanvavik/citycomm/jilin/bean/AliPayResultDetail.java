/*
 * Serializable holder for the order number. It sits inside AliPayResult and must stay serializable
 * with it.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.io.Serializable;

/**
 * 支付结果里的商户订单号
 */
public class AliPayResultDetail implements Serializable {
    private String out_trade_no;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
