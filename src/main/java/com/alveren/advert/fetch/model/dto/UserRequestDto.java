/*
 * Holds the user section of an ad request as strings, an age, a nested location and a tag list.
 */
package com.alveren.advert.fetch.model.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor follows field order, so moving fields reorders its parameters.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserRequestDto {

    /**
     * user ID
     */
    private String userId;

    /**
     * userId type
     */
    private String userIdType;

    /**
     * phone num
     */
    private String phone;

    /**
     * car num
     */
    private String carNo;

    /**
     * gender
     * @see com.alveren.advert.fetch.model.enums.RequestUserGenderEnum
     */
    private String gender;

    /**
     * age
     */
    private Integer age;

    private GeoRequestDto geo;

    private List<UserTagRequestDto> userTags;

}
