/*
 * Holds a park's code and name as a mutable pair, and two instances are equal only when both
 * fields match, with null matching null.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ParkRequestDto {
    @Getter
    @Setter
    private String parkCode;

    @Getter
    @Setter
    private String parkName;

    public ParkRequestDto(String parkCode, String parkName) {
        this.parkCode = parkCode;
        this.parkName = parkName;
    }

    public ParkRequestDto() {
    }
}
