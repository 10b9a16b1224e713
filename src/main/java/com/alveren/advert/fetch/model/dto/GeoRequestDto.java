/*
 * Carries a request's location as optional coordinates plus province, city and district names,
 * each paired with its code.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes latitude and longitude first, then each name and code in declared
 * order, so reordering fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GeoRequestDto {
    /**
     * Boxed so an unknown position stays null rather than defaulting to 0.0, which is a real
     * coordinate.
     */
    private Double latitude;
    private Double longitude;
    /**
     * 省
     */
    private String province;
    /**
     * 省编码
     */
    private String provinceCode;
    /**
     * 市
     */
    private String city;
    /**
     * 市编码/城市代码
     */
    private String cityCode;
    /**
     * 县
     */
    private String district;
    /**
     * 县编码/行政区划代码
     */
    private String districtCode;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }
}
