/*
 * One consumption record: ids, codes, timestamp, amounts, payment mode and line name, all held as
 * strings with no parsing. Unset fields come back as null. Balances before and after the
 * transaction and payamt for top-ups and transfers are stored apart from txnamt, so callers pick
 * the amount that fits the record type.
 */
package com.lanvavik.citycomm.jilin.bean;

public class ConsumptionListdetailBean {
    private String txnid;
    private String txncode;
    private String txninnercode;
    private String txndatetime;
    /**
     * Raw amount text; nothing here checks that it is numeric.
     */
    private String txnamt;
    private String paymode;
    private String txnaftamt;  //交易后余额
    private String txnbefamt;  //交易前余额
    private String payamt;   //充值，转账  交易金额
    private String linename;  //线路名称

    /**
     * No fallback value: returns null when the record carried no payamt.
     */
    public String getPayamt() {
        return payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getTxninnercode() {
        return txninnercode;
    }

    public void setTxninnercode(String txninnercode) {
        this.txninnercode = txninnercode;
    }

    public String getTxndatetime() {
        return txndatetime;
    }

    public void setTxndatetime(String txndatetime) {
        this.txndatetime = txndatetime;
    }

    public String getTxnamt() {
        return txnamt;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getTxnaftamt() {
        return txnaftamt;
    }

    public void setTxnaftamt(String txnaftamt) {
        this.txnaftamt = txnaftamt;
    }

    public String getTxnbefamt() {
        return txnbefamt;
    }

    public void setTxnbefamt(String txnbefamt) {
        this.txnbefamt = txnbefamt;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }
}
