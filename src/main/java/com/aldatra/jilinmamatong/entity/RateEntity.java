/*
 * Carries one fee rate as String properties: identifier, name, business and fee types, channel,
 * the rate value, and a minimum and maximum amount. Getters return "" for null and setters store
 * "" in place of null. No method computes a fee or checks that the minimum is not above the
 * maximum.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class RateEntity implements Serializable {

    // 费率编号
    public String feeid;
    // 费率名称
    private String feename;
    // 业务类型
    private String busstype;
    // 费率类型
    private String feetype;
    // 营销渠道
    private String chnlid;
    // 费率值
    private String feevalue;
    // 最小金额
    private String minamt;
    // 最大金额
    private String maxamt;

    /**
     * feeid is public, unlike the other fields, so code can assign it directly and skip the
     * setter's null-to-empty step; this getter still returns "" when the field holds null.
     */
    public String getFeeid() {
        return feeid == null ? "" : feeid;
    }

    public void setFeeid(String feeid) {
        this.feeid = feeid == null ? "" : feeid;
    }

    public String getFeename() {
        return feename == null ? "" : feename;
    }

    public void setFeename(String feename) {
        this.feename = feename == null ? "" : feename;
    }

    public String getBusstype() {
        return busstype == null ? "" : busstype;
    }

    public void setBusstype(String busstype) {
        this.busstype = busstype == null ? "" : busstype;
    }

    public String getFeetype() {
        return feetype == null ? "" : feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype == null ? "" : feetype;
    }

    public String getChnlid() {
        return chnlid == null ? "" : chnlid;
    }

    public void setChnlid(String chnlid) {
        this.chnlid = chnlid == null ? "" : chnlid;
    }

    public String getFeevalue() {
        return feevalue == null ? "" : feevalue;
    }

    public void setFeevalue(String feevalue) {
        this.feevalue = feevalue == null ? "" : feevalue;
    }

    /**
     * Amounts are text, so compare them only after parsing: as Strings "100".compareTo("20") is
     * negative, even though 100 is greater than 20.
     */
    public String getMinamt() {
        return minamt == null ? "" : minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt == null ? "" : minamt;
    }

    public String getMaxamt() {
        return maxamt == null ? "" : maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt == null ? "" : maxamt;
    }

}
