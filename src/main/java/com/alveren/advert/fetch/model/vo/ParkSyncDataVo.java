/*
 * Wraps one park code string; Lombok generates accessors, equals, hashCode and toString.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ParkSyncDataVo {

    private String jtcParkCode;
}
