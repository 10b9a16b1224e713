/*
 * Device kinds for a request: unknown, tablet or phone, each labelled.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestDeviceTypeEnum {

    UNKNOWN("未知"),
    TABLET("平板"),
    PHONE("手机");
    private String desc;
    RequestDeviceTypeEnum(String desc){
        this.desc=desc;
    }
}
