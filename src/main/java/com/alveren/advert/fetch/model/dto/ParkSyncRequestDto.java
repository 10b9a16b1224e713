/*
 * Wraps one park's details with a bid and an operation code for a sync request.
 */
package com.alveren.advert.fetch.model.dto;

import com.alibaba.fastjson.JSON;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class ParkSyncRequestDto {
    @Getter private String bid;
    @Getter private ParkSyncDetailDto park;
    /**
     * opt is a primitive int, so an instance built with the no-args constructor carries 0 until it
     * is set.
     */
    @Getter private int opt;

    @Override
    public String toString() {
        // Renders the whole object, including the nested park, as fastjson JSON built from its
        // getters.
        return JSON.toJSONString(this);
    }
}
