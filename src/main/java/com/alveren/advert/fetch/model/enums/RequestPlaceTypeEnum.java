/*
 * Ad placement formats such as information feed, banner, splash screen, interstitial, text link
 * and video patch, each labelled.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestPlaceTypeEnum {

    INFORMATION_FLOW("信息流"),
    BANNER("横幅"),
    OPEN_SCREEN("开屏"),
    SCREEN("插屏"),
    CHARACTER_CHAIN("文字链"),
    VIDEO_PATCH("视频贴片");

    private String desc;
    RequestPlaceTypeEnum(String desc){
        this.desc=desc;
    }
}
