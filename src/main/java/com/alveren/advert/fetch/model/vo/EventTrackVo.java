/*
 * One entry of CreativeVo's eventTrack list, pairing an event type with its URL.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class EventTrackVo {
    private String eventType;
    private String eventUrl;
}
