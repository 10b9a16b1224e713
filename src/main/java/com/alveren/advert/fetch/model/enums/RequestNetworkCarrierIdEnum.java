/*
 * Mobile carriers a request may report, plus UNKNOWN, each with a Chinese label.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestNetworkCarrierIdEnum {
    UNKNOWN("未知"),
    CHINA_MOBILE("中国移动"),
    CHINA_TELECOM("中国电信"),
    CHINA_UNICOM("中国联通"),;
    private String desc;
    RequestNetworkCarrierIdEnum(String desc){
        this.desc=desc;
    }
}
