/*
 * Adds the account id, a random number and the QR code message to the common response fields; all
 * three are strings stored exactly as set, with no checks or defaults.
 */
package com.lanvavik.citycomm.jilin.bean;

public class AccountQrcodeGenerateResponseBean extends ResCommonBean {
    //二级账户编号
    private String userid;
    //随机数 本地扫二级码时，本地扫码设备要在二维码信息中获得
    private String randnum;
    //地扫二级码信息 扫码角色：公交使用的刷码设备,二级系统随机数不传的话，刷码设备需要自己生成一个随机数，放在平台传递的二级码数据中传给二级
    private String qrcodemsg;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRandnum() {
        return randnum;
    }

    public void setRandnum(String randnum) {
        this.randnum = randnum;
    }

    public String getQrcodemsg() {
        return qrcodemsg;
    }

    public void setQrcodemsg(String qrcodemsg) {
        this.qrcodemsg = qrcodemsg;
    }
}
