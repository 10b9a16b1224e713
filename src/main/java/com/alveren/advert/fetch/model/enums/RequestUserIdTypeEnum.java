/*
 * Kinds of user identifier a request may carry, with getDesc exposing each one's label.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestUserIdTypeEnum {
    USER_ID("用户id"),
    IMEI("imei"),
    OPEN_ID("微信或者支付宝的openId");

    private String desc;
    RequestUserIdTypeEnum(String desc){
        this.desc=desc;
    }

    public String getDesc() {
        return desc;
    }
}
