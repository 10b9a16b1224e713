/*
 * Carries one home-list record as strings exactly as received, with no parsing or checks.
 * FGHomeViewHolder converts the fields it needs when it binds a row.
 */
package com.lanvavik.citycomm.jilin.bean;

public class TxnDetailQueryBean {
    /**
     * The view holder reads this as a number divided by 100. It may be empty or null, which the
     * holder tests before parsing.
     */
    private String payamt;
    /**
     * Shown on consumption and recharge rows after division by 100, so "1250" becomes 12.5.
     */
    private String txnamt;
    private String txncode;
    private String txninnercode;
    private String txnid;
    /**
     * Passed unchanged to DateTimeUtil to build the row's time text.
     */
    private String txndatetime;
    private String creditscoretype;
    private String creditscorebefvalue;
    private String creditscoreaftvalue;
    /**
     * The view holder parses this with Integer.parseInt, so it must be integer text such as "5" or
     * "-3". Its sign selects the row title's wording.
     */
    private String creditscorevalue;
    /**
     * Compared with "00", "01" and "02" to choose the row's look and its tap target. Any other
     * value matches no branch.
     */
    private String recordtype;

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

    public String getCreditscoretype() {
        return creditscoretype;
    }

    public void setCreditscoretype(String creditscoretype) {
        this.creditscoretype = creditscoretype;
    }

    public String getCreditscorebefvalue() {
        return creditscorebefvalue;
    }

    public void setCreditscorebefvalue(String creditscorebefvalue) {
        this.creditscorebefvalue = creditscorebefvalue;
    }

    public String getCreditscoreaftvalue() {
        return creditscoreaftvalue;
    }

    public void setCreditscoreaftvalue(String creditscoreaftvalue) {
        this.creditscoreaftvalue = creditscoreaftvalue;
    }

    public String getCreditscorevalue() {
        return creditscorevalue;
    }

    public void setCreditscorevalue(String creditscorevalue) {
        this.creditscorevalue = creditscorevalue;
    }

    public String getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }
}
