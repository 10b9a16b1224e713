/*
 * Actions an ad placement can trigger on interaction, from opening a link or app to none.
 */
package com.alveren.advert.fetch.model.enums;

public enum  RequestPlaceInteractionTypeEnum {

    REQUEST_3RD_URL("打开第三方链接"),
    DEEP_LINK("唤醒应用"),
    PLAY_VIDEO("播放视频"),
    MINI_PROGRAM("打开微信或支付宝小程序"),
    NONE("无交互");

    private String desc;
    RequestPlaceInteractionTypeEnum(String desc){
        this.desc=desc;
    }
}
