/*
 * Read-only message entry. msgtype is a string code, so any value other than "0" or "1" falls into
 * the announcement case.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * 消息通知：内容、时间和类型（"0" 交易，"1" 通知，其他为公告）
 */
public class MessageListdetailBean {
    private String msgcontent;
    private String txndatetime;
    private String msgtype;

    public String getMsgcontent() {
        return msgcontent;
    }

    public String getTxndatetime() {
        return txndatetime;
    }

    public String getMsgtype() {
        return msgtype;
    }
}
