/*
 * Holds a user's session data: identity and contact fields, token, card number, balance, a
 * real-name flag and an optional nested Member. String getters return "" for null and String
 * setters store "" for null, while userMember and iscert are stored raw, so getUserMember can
 * return null and iscert stays false until set. Fields such as gender, idno, mobilephone,
 * certlevel and headportpicurl exist both here and in Member, with no code copying between them,
 * so updating one object leaves the other unchanged.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class User implements Serializable {
    // 客户姓名
    private String custname;
    // 身份证号
    private String idno;
    // 账号
    private String accno;
    // 手机号
    private String mobilephone;
    // 登陆账号
    private String nickname;
    // 证件类型
    private String idtype;
    // 身份证国徽面照片
    private String idpicbackurl;
    // 性别
    private String gender;
    // 身份证头像面照片
    private String idpicfronturl;
    // TOKEN
    private String token;
    // 卡号
    private String cardno;
    // 余额
    private String balance;

    // 用户信息
    private Member userMember;

    // 是否实名
    private boolean iscert;

    // 输入手机号
    private String mobilePhoneInput;
    // 实名认证等级
    private String certlevel;

    // 头像
    private String headportpicurl;

    /**
     * An unset token reads as "", so test isEmpty() rather than null to know whether one was
     * stored.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getCardno() {
        return cardno == null ? "" : cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno == null ? "" : cardno;
    }

    /**
     * The balance is text; parse it before arithmetic, and note that an unset balance reads as "",
     * which new BigDecimal and Double.parseDouble both reject with NumberFormatException.
     */
    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public void setBalance(String balance) {
        this.balance = balance == null ? "" : balance;
    }

    /**
     * Same card number as getCardno: both spellings read and write the one field cardno.
     */
    public String getCardNo() {
        return getCardno();
    }

    /**
     * Delegates to setCardno, so null passed through this spelling is also stored as "".
     */
    public void setCardNo(String cardNo) {
        setCardno(cardNo);
    }

    /**
     * Returns the nested Member reference itself, not a copy, so edits made through it change this
     * user's member data; it is null until setUserMember is called.
     */
    public Member getUserMember() {
        return userMember;
    }

    public void setUserMember(Member userMember) {
        this.userMember = userMember;
    }

    /**
     * Defaults to false until setIscert is called; certlevel is a separate field and is not
     * updated by this flag.
     */
    public boolean iscert() {
        return iscert;
    }

    public void setIscert(boolean iscert) {
        this.iscert = iscert;
    }

    public String getCertlevel() {
        return certlevel == null ? "" : certlevel;
    }

    public void setCertlevel(String certlevel) {
        this.certlevel = certlevel == null ? "" : certlevel;
    }

    /**
     * mobilePhoneInput is a separate field from mobilephone, and setting one does not change the
     * other.
     */
    public String getMobilePhoneInput() {
        return mobilePhoneInput == null ? "" : mobilePhoneInput;
    }

    public void setMobilePhoneInput(String mobilePhoneInput) {
        this.mobilePhoneInput = mobilePhoneInput == null ? "" : mobilePhoneInput;
    }

    public String getHeadportpicurl() {
        return headportpicurl == null ? "" : headportpicurl;
    }

    public void setHeadportpicurl(String headportpicurl) {
        this.headportpicurl = headportpicurl == null ? "" : headportpicurl;
    }

    public String getIdtype() {
        return idtype == null ? "" : idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype == null ? "" : idtype;
    }

    public String getIdpicbackurl() {
        return idpicbackurl == null ? "" : idpicbackurl;
    }

    public void setIdpicbackurl(String idpicbackurl) {
        this.idpicbackurl = idpicbackurl == null ? "" : idpicbackurl;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender == null ? "" : gender;
    }

    public String getIdpicfronturl() {
        return idpicfronturl == null ? "" : idpicfronturl;
    }

    public void setIdpicfronturl(String idpicfronturl) {
        this.idpicfronturl = idpicfronturl == null ? "" : idpicfronturl;
    }

    public String getAccno() {
        return accno == null ? "" : accno;
    }

    public void setAccno(String accno) {
        this.accno = accno == null ? "" : accno;
    }

    public String getMobilephone() {
        return mobilephone == null ? "" : mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone == null ? "" : mobilephone;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getIdno() {
        return idno == null ? "" : idno;
    }

    public void setIdno(String idno) {
        this.idno = idno == null ? "" : idno;
    }

    public String getCustname() {
        return custname == null ? "" : custname;
    }

    public void setCustname(String custname) {
        this.custname = custname == null ? "" : custname;
    }
}
