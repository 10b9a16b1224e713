/*
 * Holds one transaction record as String properties: transaction code, inner return code, id,
 * date-time, payment mode, and the before, after, transaction and paid amounts. Each getter
 * returns "" for null and each setter stores "" for null. Nothing here checks that the
 * after-balance equals the before-balance adjusted by the amount, or that payamt matches txnamt;
 * values are kept as given.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {

    // 交易码
    private String txncode;
    // 交易后余额
    private String txnaftamt;
    // 支付方式
    private String paymode;
    // 内部返回码
    private String txninnercode;
    // 交易前余额
    private String txnbefamt;
    // 交易日期时间
    private String txndatetime;
    // 支付金额
    private String payamt;
    // 交易金额
    private String txnamt;
    // 交易ID
    private String txnid;

    public String getTxncode() {
        return txncode == null ? "" : txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode == null ? "" : txncode;
    }

    /**
     * Amounts stay text, so parse them before arithmetic. An unset amount reads as "", and new
     * BigDecimal("") throws NumberFormatException, so callers have to treat empty as a separate
     * case before summing or comparing.
     */
    public String getTxnaftamt() {
        return txnaftamt == null ? "" : txnaftamt;
    }

    public void setTxnaftamt(String txnaftamt) {
        this.txnaftamt = txnaftamt == null ? "" : txnaftamt;
    }

    public String getPaymode() {
        return paymode == null ? "" : paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode == null ? "" : paymode;
    }

    public String getTxninnercode() {
        return txninnercode == null ? "" : txninnercode;
    }

    public void setTxninnercode(String txninnercode) {
        this.txninnercode = txninnercode == null ? "" : txninnercode;
    }

    public String getTxnbefamt() {
        return txnbefamt == null ? "" : txnbefamt;
    }

    public void setTxnbefamt(String txnbefamt) {
        this.txnbefamt = txnbefamt == null ? "" : txnbefamt;
    }

    /**
     * The date-time is stored as given, with no parsing or format check.
     */
    public String getTxndatetime() {
        return txndatetime == null ? "" : txndatetime;
    }

    public void setTxndatetime(String txndatetime) {
        this.txndatetime = txndatetime == null ? "" : txndatetime;
    }

    public String getPayamt() {
        return payamt == null ? "" : payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt == null ? "" : payamt;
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
}
