/*
 * Top-level body of an ad fetch request: a request id, a media type code, and nested app, WAP,
 * device, network, user, media delivery and ad-space objects, each its own DTO. Lombok supplies
 * both constructors, the all-args one taking fields in declared order, plus setters; toString
 * renders the whole tree as JSON.
 */
package com.alveren.advert.fetch.model.dto;

import com.alibaba.fastjson.JSON;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FetchRequestDto {
    /**
     * 请求的唯一标示ID，一条广告请求的唯一标示
     */
    private String bid;
    /**
     * 广告请求所属媒体类型：
     * 1=WAP(包括APP)；2=PC
     */
    private String mediaType;
    /**
     * APP媒体信息（如果mediaType=1若app与wap同时存在时，app优先展示；若仅有wap时，不需要填写)
     */
    private AppRequestDto app;
    /**
     * WAP媒体信息（如果mediaType=1若app与wap同时存在时，app优先展示；若仅有wap时，必须填入指定类型网站的域名)
     */
    private WapRequestDto wap;
    /**
     * 设备信息
     */
    private DeviceRequestDto device;
    /**
     * 网络环境信息
     */
    private NetworkRequestDto network;
    /**
     * 用户信息(非必传)
     */
    private UserRequestDto user;
    /**
     * 媒体投放信息
     */
    private ParkRequestDto park;
    /**
     * 广告位信息
     */
    private PlaceRequestDto adspace;

    public String getBid() {
        return bid;
    }

    public String getMediaType() {
        return mediaType;
    }

    public AppRequestDto getApp() {
        return app;
    }

    public WapRequestDto getWap() {
        return wap;
    }

    public DeviceRequestDto getDevice() {
        return device;
    }

    public NetworkRequestDto getNetwork() {
        return network;
    }

    public UserRequestDto getUser() {
        return user;
    }

    public ParkRequestDto getPark() {
        return park;
    }

    public PlaceRequestDto getAdspace() {
        return adspace;
    }

    /**
     * Replaces Lombok's toString so logs show JSON; fastjson reads the getters, so every nested
     * DTO is serialized too, and null fields are left out by default.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
