/*
 * One offline QR code entry on top of the common response fields: encoded QR data and its expiry
 * time, both unparsed strings.
 */
package com.lanvavik.citycomm.jilin.bean;

public class OffLineQrcodeDataBean extends ResCommonBean {
    //二维码数据
    private String qrcodeEnc;
    //过期时间
    private String validTime;

    public String getQrcodeEnc() {
        return qrcodeEnc;
    }

    public void setQrcodeEnc(String qrcodeEnc) {
        this.qrcodeEnc = qrcodeEnc;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
