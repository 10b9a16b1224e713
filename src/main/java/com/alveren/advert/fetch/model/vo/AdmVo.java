/*
 * Creative material for one ad: image, video and text fields, with Lombok-generated accessors,
 * equality and constructors.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdmVo {
    private AdvertImgVo img;
    private AdvertVideoVo video;
    private String adTitle;
    private String description;
    private String displayWord;
}
