/*
 * Same transaction info and signature pair as BaseData, but private with accessors, not
 * Serializable and without toString.
 */
package com.lanvavik.citycomm.jilin.bean;

public class MqttAllBean {

    private String txninfo; //交易信息
    private String signcode; //签名信息

    public String getSigncode() {
        return signcode;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    public String getTxninfo() {
        return txninfo;
    }

    public void setTxninfo(String txninfo) {
        this.txninfo = txninfo;
    }

}
