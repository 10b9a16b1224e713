/*
 * Carries the details attached to a special code: account type, amount-validation flag, account
 * name and code type, all as String properties. Each getter returns "" in place of null and each
 * setter stores "" for null, so a missing value shows up as an empty string.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class SpecialCodeEntity implements Serializable {

    // 账户类型
    private String accountType;

    // 金额校验标识
    private String amountValid;

    // 账户名
    private String accountName;

    // 特殊码类型
    private String qrcodeType;

    public String getAccountType() {
        return accountType == null ? "" : accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType == null ? "" : accountType;
    }

    /**
     * The validation flag is plain text, and nothing in this class interprets its value.
     */
    public String getAmountValid() {
        return amountValid == null ? "" : amountValid;
    }

    public void setAmountValid(String amountValid) {
        this.amountValid = amountValid == null ? "" : amountValid;
    }

    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName == null ? "" : accountName;
    }

    public String getQrcodeType() {
        return qrcodeType == null ? "" : qrcodeType;
    }

    public void setQrcodeType(String qrcodeType) {
        this.qrcodeType = qrcodeType == null ? "" : qrcodeType;
    }
}
