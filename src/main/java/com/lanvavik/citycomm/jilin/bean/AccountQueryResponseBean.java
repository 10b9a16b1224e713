/*
 * Holds the account query reply as strings only, the balance included, with getters and no
 * setters.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * AccountQuery 返回：账户号、账户类型（"01" 基本账户）和余额（分）
 */
public class AccountQueryResponseBean {
    private String accountno;
    private String accounttype;
    private String accountbal;

    public String getAccountno() {
        return accountno;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public String getAccountbal() {
        return accountbal;
    }
}
