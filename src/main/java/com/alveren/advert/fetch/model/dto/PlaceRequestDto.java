/*
 * Describes one ad slot in a fetch request: its number, how many creatives to serve, slot type,
 * size, allowed interactions, webview abilities, accepted assets and splash display time.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok compares the array fields by content, so two requests with equal interactionType elements
 * are equal even when they hold different array instances.
 */
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
public class PlaceRequestDto {

    /**
     * adNum, width and height are ints, so when left unset they read as 0 rather than null, while
     * the array and Integer fields stay null.
     */
    @Getter @Setter private String adspaceNo;

    //int 广告位投放素材数量
    @Getter @Setter private int adNum;

    //枚举值：01=手机APP开屏；02=手机APP banner被动跳转； 03=手机APP banner主动跳转； 04=手机APP插屏；必选
    @Getter @Setter private String adspaceType;

    //int，选填，广告位宽度（像素）；width为高（正方形）时，height也为高
    @Getter @Setter private int width;

    //int，选填，广告位高度（像素）。竖图下zoneWidth/zoneHeight必须为整数且大于1:1
    @Getter @Setter private int height;

    //枚举值数组，必选  手机app交互：01=按钮或超链接；02=文案超链接；03=返回按钮有效（开屏、插屏）
    @Getter @Setter private String[] interactionType;

    //Integer[] 选填，webview能力值，可多选，如:各个枚举值都有的：[0,1,2] 0-不支持javascript，1-支持javascript，2-支持调用原生相册
    @Getter @Setter private Integer[] webviewAbility;

    //选填 广告的支持图片素材列表
    @Getter @Setter private Integer[] acceptedAssets;

    //Integer 选填	开屏样式特有，展示时间，单位为毫秒，比如3000=3s
    @Getter @Setter private Integer impressionTime;
}
