package com.aldatra.jilinmamatong.entity;

/**
 * Carries the code of a successful WeChat SendAuth authorization; posted on EventBus by
 * wxapi.WXEntryActivity.
 */
public class Weixin {

    private String code;

    public Weixin(String code) {
        this.code = code;
    }

    public String getCode() {
        return code == null ? "" : code;
    }
}
