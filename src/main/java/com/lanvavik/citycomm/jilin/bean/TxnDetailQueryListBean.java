/*
 * Holds one response: account-level strings plus datalist, whose records become rows rendered by
 * FGHomeViewHolder. It has only plain getters and setters, with no checks.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class TxnDetailQueryListBean {
    private String consumecnt;
    private String accountbal;
    private String creditscore;
    private String accounttype;
    private String accountno;
    /**
     * Null until set. getDatalist returns this same list object, so when a caller changes it, this
     * bean's list changes too.
     */
    private List<TxnDetailQueryBean> datalist;

    public List<TxnDetailQueryBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<TxnDetailQueryBean> datalist) {
        this.datalist = datalist;
    }

    public String getConsumecnt() {
        return consumecnt;
    }

    public void setConsumecnt(String consumecnt) {
        this.consumecnt = consumecnt;
    }

    public String getAccountbal() {
        return accountbal;
    }

    public void setAccountbal(String accountbal) {
        this.accountbal = accountbal;
    }

    public String getCreditscore() {
        return creditscore;
    }

    public void setCreditscore(String creditscore) {
        this.creditscore = creditscore;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

}
