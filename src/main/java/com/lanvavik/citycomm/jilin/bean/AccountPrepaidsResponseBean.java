/*
 * Prepaid top-up result carrying the user number and the balances before and after the top-up as
 * raw strings, with no parsing or null defaults.
 */
package com.lanvavik.citycomm.jilin.bean;

public class AccountPrepaidsResponseBean {
    private String userid;//用户编号
    private String aftamt;//充值后金额
    private String befamt;//充值前金额

    public String getAftamt() {
        return aftamt;
    }

    public void setAftamt(String aftamt) {
        this.aftamt = aftamt;
    }

    public String getBefamt() {
        return befamt;
    }

    public void setBefamt(String befamt) {
        this.befamt = befamt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
