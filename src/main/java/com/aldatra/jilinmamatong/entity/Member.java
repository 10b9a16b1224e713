/*
 * Holds one member's profile as plain String properties, each read and written through a getter
 * and setter pair that turns null into the empty string, so no getter here ever returns null. A
 * field that was never set is still null inside the object, because only the setters normalize,
 * but its getter hides that by returning "". The class implements Serializable with no declared
 * serialVersionUID, so adding, removing or renaming a field changes the id the JVM computes, and
 * older serialized copies can no longer be read back. No method checks format, length or
 * consistency between fields; values are kept exactly as given.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

/**
 * Every property is a String, including dates, counts and flags, so whoever reads them has to
 * parse any numeric or date meaning themselves.
 */
public class Member implements Serializable {
    // 头像
    private String headpic;
    // 工作单位地址
    private String unitaddr;
    // 工作单位邮编
    private String unitzipcode;
    // 出生日期
    private String birthdate;
    // 性别
    private String gender;
    // 民族
    private String nation;
    // 身份证头像面照片URL
    private String idpicfronturl;
    // 实名认证等级
    private String certlevel;
    // 分库分表标识
    private String shardingflag;
    // 首选支付方式
    private String paytypefirst;
    // 头像URL
    private String headportpicurl;
    // 身份证号加密
    private String idnoenc;
    // 身份证号
    private String idno;
    // 客户姓名加密
    private String nameenc;
    // 最后登录日期时间
    private String lastlogindatetime;
    // 机构ID
    private String instid;
    // 会员ID
    private String memberno;
    // 证件类型
    private String idtype;
    // 身份证国徽面照片URL
    private String idpicbackurl;
    // 手机号加密
    private String mobilephoneenc;
    // 手机号
    private String mobilephone;
    // 登录密码
    private String loginpasswd;
    // 登录密码错误次数
    private String loginpwderrtimes;
    // 客户姓名
    private String name;
    // 登录账号
    private String nickname;
    // 主键
    private String id;
    // 户籍地址
    private String regaddr;

    /**
     * Both directions map null to "": the getter covers a field never set, and the setter stores
     * "" instead of null, so getHeadpic().isEmpty() is the test for no value.
     */
    public String getHeadpic() {
        return headpic == null ? "" : headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic == null ? "" : headpic;
    }

    public String getUnitaddr() {
        return unitaddr == null ? "" : unitaddr;
    }

    public void setUnitaddr(String unitaddr) {
        this.unitaddr = unitaddr == null ? "" : unitaddr;
    }

    public String getUnitzipcode() {
        return unitzipcode == null ? "" : unitzipcode;
    }

    public void setUnitzipcode(String unitzipcode) {
        this.unitzipcode = unitzipcode == null ? "" : unitzipcode;
    }

    public String getBirthdate() {
        return birthdate == null ? "" : birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate == null ? "" : birthdate;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender == null ? "" : gender;
    }

    public String getNation() {
        return nation == null ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation == null ? "" : nation;
    }

    public String getIdpicfronturl() {
        return idpicfronturl == null ? "" : idpicfronturl;
    }

    public void setIdpicfronturl(String idpicfronturl) {
        this.idpicfronturl = idpicfronturl == null ? "" : idpicfronturl;
    }

    public String getCertlevel() {
        return certlevel == null ? "" : certlevel;
    }

    public void setCertlevel(String certlevel) {
        this.certlevel = certlevel == null ? "" : certlevel;
    }

    /**
     * Stored and returned as given; nothing in this class reads or interprets it.
     */
    public String getShardingflag() {
        return shardingflag == null ? "" : shardingflag;
    }

    public void setShardingflag(String shardingflag) {
        this.shardingflag = shardingflag == null ? "" : shardingflag;
    }

    public String getPaytypefirst() {
        return paytypefirst == null ? "" : paytypefirst;
    }

    public void setPaytypefirst(String paytypefirst) {
        this.paytypefirst = paytypefirst == null ? "" : paytypefirst;
    }

    /**
     * headportpicurl is a separate field from headpic, and nothing here copies one into the other,
     * so setting one leaves the other unchanged.
     */
    public String getHeadportpicurl() {
        return headportpicurl == null ? "" : headportpicurl;
    }

    public void setHeadportpicurl(String headportpicurl) {
        this.headportpicurl = headportpicurl == null ? "" : headportpicurl;
    }

    /**
     * idnoenc, nameenc and mobilephoneenc are stored apart from idno, name and mobilephone, and no
     * code here derives one from its partner, so updating idno leaves getIdnoenc() unchanged.
     */
    public String getIdnoenc() {
        return idnoenc == null ? "" : idnoenc;
    }

    public void setIdnoenc(String idnoenc) {
        this.idnoenc = idnoenc == null ? "" : idnoenc;
    }

    public String getIdno() {
        return idno == null ? "" : idno;
    }

    public void setIdno(String idno) {
        this.idno = idno == null ? "" : idno;
    }

    public String getNameenc() {
        return nameenc == null ? "" : nameenc;
    }

    public void setNameenc(String nameenc) {
        this.nameenc = nameenc == null ? "" : nameenc;
    }

    /**
     * The date-time is kept as the raw String passed in, with no parsing or format check.
     */
    public String getLastlogindatetime() {
        return lastlogindatetime == null ? "" : lastlogindatetime;
    }

    public void setLastlogindatetime(String lastlogindatetime) {
        this.lastlogindatetime = lastlogindatetime == null ? "" : lastlogindatetime;
    }

    public String getInstid() {
        return instid == null ? "" : instid;
    }

    public void setInstid(String instid) {
        this.instid = instid == null ? "" : instid;
    }

    /**
     * memberno and id are distinct fields with their own setters; neither is filled in from the
     * other.
     */
    public String getMemberno() {
        return memberno == null ? "" : memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno == null ? "" : memberno;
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

    public String getMobilephoneenc() {
        return mobilephoneenc == null ? "" : mobilephoneenc;
    }

    public void setMobilephoneenc(String mobilephoneenc) {
        this.mobilephoneenc = mobilephoneenc == null ? "" : mobilephoneenc;
    }

    public String getMobilephone() {
        return mobilephone == null ? "" : mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone == null ? "" : mobilephone;
    }

    public String getLoginpasswd() {
        return loginpasswd == null ? "" : loginpasswd;
    }

    public void setLoginpasswd(String loginpasswd) {
        this.loginpasswd = loginpasswd == null ? "" : loginpasswd;
    }

    /**
     * The error count is text, so it must be parsed before arithmetic; when unset the getter
     * returns "", and Integer.parseInt("") throws NumberFormatException, so callers have to handle
     * empty as its own case.
     */
    public String getLoginpwderrtimes() {
        return loginpwderrtimes == null ? "" : loginpwderrtimes;
    }

    public void setLoginpwderrtimes(String loginpwderrtimes) {
        this.loginpwderrtimes = loginpwderrtimes == null ? "" : loginpwderrtimes;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Passing null stores "", so to getId a member whose id was set to null looks the same as one
     * set to an empty id.
     */
    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getRegaddr() {
        return regaddr == null ? "" : regaddr;
    }

    public void setRegaddr(String regaddr) {
        this.regaddr = regaddr == null ? "" : regaddr;
    }
}
