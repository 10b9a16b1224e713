/*
 * Image asset used by AdmVo: a URL plus width and height, boxed so either may be null.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdvertImgVo {
    private String url;
    private Integer width;
    private Integer height;
}
