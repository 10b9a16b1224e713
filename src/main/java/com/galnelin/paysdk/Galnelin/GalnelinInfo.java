/*
 * Carries the order values a caller fills in before handing the object to Galnelin.reqOrder. Each
 * of the fifteen private fields has a getter that returns it and a setter that overwrites it, with
 * no checks, so empty strings and null pass through as given. Every value is a String, so any
 * numeric or URL handling is left to whoever reads it.
 */
package com.galnelin.paysdk.Galnelin;

/**
 * Mutable request holder passed to Galnelin.reqOrder. Fields are Strings, null until set, and
 * stored unchanged. equals and hashCode are not overridden.
 */
public class GalnelinInfo {
    public String getTxmamt() {
        return txmamt;
    }

    public void setTxmamt(String txmamt) {
        this.txmamt = txmamt;
    }

    public String getPayamt() {
        return payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getInsId() {
        return InsId;
    }

    /**
     * The field is spelled InsId with a capital I, so the parameter insId does not shadow it and
     * the assignment needs no this. prefix; if the two names were made identical, this line would
     * assign the parameter to itself.
     */
    public void setInsId(String insId) {
        InsId = insId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCosver() {
        return cosver;
    }

    public void setCosver(String cosver) {
        this.cosver = cosver;
    }

    public String getPayordid() {
        return payordid;
    }

    public void setPayordid(String payordid) {
        this.payordid = payordid;
    }

    public String getMchordid() {
        return mchordid;
    }

    public void setMchordid(String mchordid) {
        this.mchordid = mchordid;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }

    public String getDiscountamt() {
        return discountamt;
    }

    public void setDiscountamt(String discountamt) {
        this.discountamt = discountamt;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * url, txmamt and body are declared among the accessors instead of with the other fields; Java
     * allows this, and each starts as null like the rest.
     */
    private String url ;


    public String getAppid() {
        return appid;
    }

    private String txmamt ;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    private String body ;

    public void setAppid(String appid) {
        this.appid = appid;
    }



    private String payamt ;
    private String ordId ;
    private String InsId ;
    private String mchId ;
    private String imei ;
    private String cosver ;
    private String payordid ;
    private String mchordid ;
    private String notifyurl ;
    private String discounttype ;
    private String discountamt ;
    private String appid;

    /**
     * Builds one line with each field as name='value'; an unset field prints as ordId='null'
     * because concatenating a null reference yields the text null, and body is not among the
     * printed fields.
     */
    @Override
    public String toString() {
        return "GalnelinInfo{" +
                "txmamt='" + txmamt + '\'' +
                ", payamt='" + payamt + '\'' +
                ", ordId='" + ordId + '\'' +
                ", InsId='" + InsId + '\'' +
                ", mchId='" + mchId + '\'' +
                ", imei='" + imei + '\'' +
                ", cosver='" + cosver + '\'' +
                ", payordid='" + payordid + '\'' +
                ", mchordid='" + mchordid + '\'' +
                ", notifyurl='" + notifyurl + '\'' +
                ", url='" + url + '\'' +
                ", discounttype='" + discounttype + '\'' +
                ", discountamt='" + discountamt + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }
}
