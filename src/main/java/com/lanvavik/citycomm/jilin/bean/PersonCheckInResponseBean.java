/*
 * Read-only check-in reply; the token stays encrypted in this bean, and the limit is a string in
 * fen.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * PersonCheckIn（签到）返回：加密的 token 和授权额度（分）
 */
public class PersonCheckInResponseBean {
    private String token;
    private String limitamt;

    public String getToken() {
        return token;
    }

    public String getLimitamt() {
        return limitamt;
    }
}
