/*
 * One credit score change with its type, values before and after, the change amount, transaction
 * codes and time, all kept as plain strings with no parsing or defaults.
 */
package com.lanvavik.citycomm.jilin.bean;

public class CreditscoreListdetailBean {
    private String creditscoretype;//信用分类型
    private String creditscoreaftvalue;//信用分后值
    private String creditscorebefvalue;//信用分前值
    /**
     * Stored on its own: nothing here ties it to the before and after values, so before 100 and
     * after 90 do not force a stored change of -10.
     */
    private String creditscorevalue;//信用分变更值
    private String txncode;//交易编号
    private String txninnercode;//交易内部单号
    private String txndatetime;//交易时间

    public String getCreditscoretype() {
        return creditscoretype;
    }

    public void setCreditscoretype(String creditscoretype) {
        this.creditscoretype = creditscoretype;
    }

    public String getCreditscoreaftvalue() {
        return creditscoreaftvalue;
    }

    public void setCreditscoreaftvalue(String creditscoreaftvalue) {
        this.creditscoreaftvalue = creditscoreaftvalue;
    }

    public String getCreditscorebefvalue() {
        return creditscorebefvalue;
    }

    public void setCreditscorebefvalue(String creditscorebefvalue) {
        this.creditscorebefvalue = creditscorebefvalue;
    }

    public String getCreditscorevalue() {
        return creditscorevalue;
    }

    public void setCreditscorevalue(String creditscorevalue) {
        this.creditscorevalue = creditscorevalue;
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
}
