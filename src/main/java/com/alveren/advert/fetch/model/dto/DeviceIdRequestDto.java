/*
 * Pairs one device identifier value with a string code naming its kind; Lombok's @Data adds
 * setters, equality and toString and keeps the hand-written getters.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceIdRequestDto {
    /**
     * id值，如 imei
     */
    private String deviceId;
    /**
     * deviceId的类型
     * 1：OPENUDID 2:IDFA 3:ANDROIDID 4:IMEI:5:MEID:6:、OAID:7:MAC地址:8:MD5(imei):9:MD5(mac):
     */
    private String deviceIdType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }
}
