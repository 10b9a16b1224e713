/*
 * Read-only reply holding the new user id as a string.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * UserInfoReg 返回的用户编号
 */
public class RegisterResponseBean {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
