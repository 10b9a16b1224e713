/*
 * Read-only fee rate entry. Every value, the numeric fee value and minimum included, is a string
 * the caller must parse, and feetype decides how feevalue is applied.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * FeeRateQuery 的一条费率：渠道、业务类型、费率类型（"0" 无，"1" 每笔固定分，"2" 百分比）、
 * 费率值和最低手续费（分）
 */
public class FeeRateQuerydetailBean {
    private String chnlid;
    private String busstype;
    private String feetype;
    private String feevalue;
    private String minamt;

    public String getChnlid() {
        return chnlid;
    }

    public String getBusstype() {
        return busstype;
    }

    public String getFeetype() {
        return feetype;
    }

    public String getFeevalue() {
        return feevalue;
    }

    public String getMinamt() {
        return minamt;
    }
}
