/*
 * Video asset used by AdmVo; the size is a BigInteger, which has no upper bound, and Lombok
 * generates accessors, equality and both constructors.
 */
package com.alveren.advert.fetch.model.vo;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdvertVideoVo {
    /**
     * 视频 url
     */
    private String url;
    /**
     * 视频播放时长
     */
    private Integer videoDuration;
    /**
     * 视频文件大小
     */
    private BigInteger videoSize;
    /**
     * 视频格式
     */
    private String videoFormat;
}
