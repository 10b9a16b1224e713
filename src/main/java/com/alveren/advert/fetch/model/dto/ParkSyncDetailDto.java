/*
 * Describes one park for syncing: its region codes and names at three levels, street address,
 * coordinates and space and lane counts. Every field has a getter and setter, and the all-args
 * constructor takes the fields in declaration order.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ParkSyncDetailDto {

    @Getter private String parkCode;
    @Getter private String parkName;
    @Getter private String parkType;
    @Getter private String provinceCode;
    @Getter private String provinceName;
    @Getter private String cityCode;
    @Getter private String cityName;
    @Getter private String areaCode;
    @Getter private String areaName;
    @Getter private String address;
    /**
     * lng and lat are boxed Doubles, so missing coordinates stay null instead of reading as 0.
     */
    @Getter private Double lng;
    @Getter private Double lat;
    @Getter private Integer carPlaceNum;
    @Getter private Integer carLaneNum;
}
