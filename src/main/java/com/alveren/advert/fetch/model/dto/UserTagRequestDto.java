package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Field order here fixes the parameter order of the all-args constructor.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserTagRequestDto {

    private String tagId;

    private String tagType;

    /**
     * will be use in tag selected or tag content
     */
    private String tagValue;

}
