/*
 * Operating systems a requesting device may run, with OS_UNKNOWN as the fallback, each carrying a
 * label.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestOsTypeEnum {

    OS_UNKNOWN("未知"),
    OS_IOS("ios操作系统"),
    OS_ANDROID("安卓系统"),
    OS_WP("windows微软"),
    OS_HM("鸿蒙");
    private String desc;
    RequestOsTypeEnum(String desc){
        this.desc=desc;
    }

}
