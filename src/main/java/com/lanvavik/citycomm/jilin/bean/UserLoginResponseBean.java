/*
 * Holds the values returned for a user login as plain mutable strings, one private field per
 * value, each with a getter that returns it and a setter that stores it unchanged. No setter
 * validates, trims or converts its input, so any field never set stays null and the coded flags
 * stay as the text digits listed beside them. RegistereContract.View.LoginSuccess receives an
 * instance of this type.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * Extends ResCommonBean, so an instance carries that class's fields as well as the login fields
 * declared here.
 */
public class UserLoginResponseBean extends ResCommonBean {
    private String userid;
    private String nickname;//用户昵称
    private String idtype;
    private String idno;//证件号码
    private String username;
    private String mailbox;
    private String picurl;
    private String mobileno;
    /**
     * Kept as text, so callers compare it with "0" or "1" as strings; an unset value is null, not
     * "0".
     */
    private String ifpass;//是否绑定预付费过 0否 1是
    /**
     * The amount is a String, so callers must parse it before doing arithmetic and handle null or
     * non-numeric text themselves.
     */
    private String unpasslimit;//当前还可免密支付金额
    private String loginstid;
    private String logmchntid;
    /**
     * Stored as text; a value outside "0", "1" and "2" is accepted by the setter as-is.
     */
    private String oprlv;//操作等级 0未实名认证，1已实名认证，但未绑卡，2已实名认证并绑卡
    private String ifbingcert;//是否绑定认证证书 1是 0否
    private String localversion;
    /**
     * Set and read like the other fields, with no checks, so an unset token is null.
     */
    private String userAuthToken;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getIfpass() {
        return ifpass;
    }

    public void setIfpass(String ifpass) {
        this.ifpass = ifpass;
    }

    public String getUnpasslimit() {
        return unpasslimit;
    }

    public void setUnpasslimit(String unpasslimit) {
        this.unpasslimit = unpasslimit;
    }

    public String getLoginstid() {
        return loginstid;
    }

    public void setLoginstid(String loginstid) {
        this.loginstid = loginstid;
    }

    public String getLogmchntid() {
        return logmchntid;
    }

    public void setLogmchntid(String logmchntid) {
        this.logmchntid = logmchntid;
    }

    public String getOprlv() {
        return oprlv;
    }

    public void setOprlv(String oprlv) {
        this.oprlv = oprlv;
    }

    public String getIfbingcert() {
        return ifbingcert;
    }

    public void setIfbingcert(String ifbingcert) {
        this.ifbingcert = ifbingcert;
    }

    public String getLocalversion() {
        return localversion;
    }

    public void setLocalversion(String localversion) {
        this.localversion = localversion;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }
}
