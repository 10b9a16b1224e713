/*
 * One ad creative with its interaction data, AdmVo material, EventTrackVo list and cache expiry.
 */
package com.alveren.advert.fetch.model.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 广告内容
 *
 */
@Data
@AllArgsConstructor
public class CreativeVo {
    /**
     * 广告创意 id，唯一识别该创意
     */
    private String adId;
    /**
     * 广告交互类型
     */
    private String interactionType;
    /**
     * 广告交互对象
     */
    private InteractionObjectVo interactionObject;
    /**
     * 广告标的物类型，默认 NATIVE
     */
    private String admType = "NATIVE";
    private AdmVo adm;
    private List<EventTrackVo> eventTrack;
    /**
     * 有效时间
     * 返回给客户端后，广告缓存的时间，默认 60
     */
    private Integer expirationDuration = 60;

    /**
     * Lombok's all-args constructor removes the implicit default, so this supplies a no-arg form;
     * admType stays NATIVE and expirationDuration stays 60.
     */
    public CreativeVo() {}
    /**
     * Sets five fields only, so admType and expirationDuration keep their initializers, whereas
     * the Lombok all-args constructor overwrites them.
     */
    public CreativeVo(String adId, String interactionType, InteractionObjectVo interactionObject, AdmVo adm, List<EventTrackVo> eventTrack) {
        this.adId = adId;
        this.interactionType = interactionType;
        this.interactionObject = interactionObject;
        this.adm = adm;
        this.eventTrack = eventTrack;
    }
}
