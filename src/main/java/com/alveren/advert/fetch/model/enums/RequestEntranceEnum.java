/*
 * Channels a request can arrive through, named by WapRequestDto's entrance string.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestEntranceEnum {

    WX("微信"),
    ZFB("支付宝"),
    APP("app"),
    OTHER("其他");
    private String desc;
    RequestEntranceEnum(String desc){
        this.desc=desc;
    }
}
