/*
 * Reply model with three string fields and only getters; nothing in this class sets the values.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * OrderReqNew 返回：订单号、支付金额（分）和支付结果通知地址
 */
public class AlipayResponseBean {
    private String orderid;
    private String payamt;
    private String notifyurl;

    public String getOrderid() {
        return orderid;
    }

    public String getPayamt() {
        return payamt;
    }

    public String getNotifyurl() {
        return notifyurl;
    }
}
