/*
 * Gender values for the gender string in UserRequestDto, including UNKNOWN.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestUserGenderEnum {

    UNKNOWN("未知"),
    MALE("男性"),
    FEMALE("女性");
    private String desc;
    RequestUserGenderEnum(String desc){
        this.desc=desc;
    }
}
