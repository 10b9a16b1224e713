/*
 * Face payment order with public string fields for id, codes, timestamp, amount and payment mode.
 */
package com.lanvavik.citycomm.jilin.bean;

public class FaceOrderBean {
    public String txnid;//:"LT001a00201907191524371291203806945",
    public String txncode;//:"000000",
    public String txninnercode;//:"E201907171528237381",
    public String txndatetime;//:"20190717152823",
    public String txnamt;//:"100",
    public String paymode;//:"SH",
}
