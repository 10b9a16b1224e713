/*
 * User profile on top of the common response fields; ifcert is the only int field and defaults to
 * 0.
 */
package com.lanvavik.citycomm.jilin.bean;

public class UserInfoBean extends ResCommonBean {
    public String userid;
    public String username;
    public int ifcert;
    public String idtype;
    public String idno;
    public String mobileno;
    public String mailbox;
    public String picurl;
    public String nickname;
    public String accountno;
}
