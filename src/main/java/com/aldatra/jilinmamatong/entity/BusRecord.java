/*
 * Holds one transaction record as strings and is Serializable for passing between screens. The
 * fields are public, so direct writes can leave them null, but every getter still returns an empty
 * string instead.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class BusRecord implements Serializable {
    public String txncode;    //交易编码
    public String txninnercode;    //交易内部编码
    public String txndatetime;    //交易时间
    public String txnamt;    //交易金额
    public String txnid;    //交易流水号
    /**
     * Unlike the other fields it has no inline description; like them it is normalized to an empty
     * string when null.
     */
    public String paymode;

    public String getTxncode() {
        return txncode == null ? "" : txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode == null ? "" : txncode;
    }

    public String getTxninnercode() {
        return txninnercode == null ? "" : txninnercode;
    }

    public void setTxninnercode(String txninnercode) {
        this.txninnercode = txninnercode == null ? "" : txninnercode;
    }

    public String getTxndatetime() {
        return txndatetime == null ? "" : txndatetime;
    }

    public void setTxndatetime(String txndatetime) {
        this.txndatetime = txndatetime == null ? "" : txndatetime;
    }

    public String getTxnamt() {
        return txnamt == null ? "" : txnamt;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt == null ? "" : txnamt;
    }

    public String getTxnid() {
        return txnid == null ? "" : txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid == null ? "" : txnid;
    }

    /**
     * Direct field access still sees null where the getter would return an empty string.
     */
    public String getPaymode() {
        return paymode == null ? "" : paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode == null ? "" : paymode;
    }
}
