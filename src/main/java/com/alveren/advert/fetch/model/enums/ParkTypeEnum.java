/*
 * Pairs each park category with a two-digit string code and a Chinese label.
 */
package com.alveren.advert.fetch.model.enums;

public enum  ParkTypeEnum {

    ZZC("41","城中村"),
    YQ("49","园区"),
    ZZ("38","住宅"),
    GGJZ("02","公共建筑"),
    GWZX("14","购物中心"),
    JTSN("03","交通枢纽"),
    JQ("04","景区"),
    JD("17","酒店"),
    SYZHT("13","商业综合体"),
    TYG("18","体育馆"),
    XZL("16","写字楼"),
    YY("22","医院");

    /**
     * Kept as text so leading zeros like "02" survive.
     */
    private String code;
    private String desc;
    ParkTypeEnum(String code,String desc){
        this.code=code;
        this.desc=desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
