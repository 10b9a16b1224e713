/*
 * Lists the kinds of device identifier a request may carry, each with a descriptive label, plus
 * UNKNOWN.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestDeviceIdTypeEnum {

    IMEI("imei"),
    OAID("匿名设备标识符"),
    AID("android id "),
    MAC("mac"),
    SERIALID("序列号"),
    IMSI("imsi"),
    AAID("android ad id"),
    IDFA("idfa"),
    IDFV("idfv"),
    UNKNOWN("未知");

    private String desc;
    RequestDeviceIdTypeEnum(String desc){
        this.desc=desc;
    }
}
