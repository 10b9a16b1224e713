/*
 * Authorization response adding the granted limit, user id, authorization code and random number
 * to the BaseResponseBean fields. The limit stays a string, so any numeric comparison needs
 * parsing by the caller.
 */
package com.lanvavik.citycomm.jilin.bean;

public class AppAuthReqResponseBean extends BaseResponseBean {
    //授权额度
    private String limitamt;
    //用户编号
    private String userid;
    //二级用户授权码
    private String authcode;
    //随机数
    private String randnum;

    public String getLimitamt() {
        return limitamt;
    }

    public void setLimitamt(String limitamt) {
        this.limitamt = limitamt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getRandnum() {
        return randnum;
    }

    public void setRandnum(String randnum) {
        this.randnum = randnum;
    }
}
