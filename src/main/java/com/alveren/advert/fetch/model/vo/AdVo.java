package com.alveren.advert.fetch.model.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 广告
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AdVo {
    /**
     * 广告位 id
     */
    private String adspaceNo;
    /**
     * 广告内容
     */
    private List<CreativeVo> creative;
}
