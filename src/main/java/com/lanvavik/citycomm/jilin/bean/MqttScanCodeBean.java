/*
 * Read-only push payload; txncode is matched as text, and showmsg holds the text to display.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * MQTT 推送的 txninfo：交易码（"TxnComplete" 为乘车扣款完成）和提示文字
 */
public class MqttScanCodeBean {
    private String txncode;
    private String showmsg;

    public String getTxncode() {
        return txncode;
    }

    public String getShowmsg() {
        return showmsg;
    }
}
