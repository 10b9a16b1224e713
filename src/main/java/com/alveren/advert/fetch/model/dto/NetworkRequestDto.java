/*
 * Carries a device's network details as mutable string fields, plus a second address that is kept
 * only in memory.
 */
package com.alveren.advert.fetch.model.dto;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.Transient;

@ToString
@EqualsAndHashCode
public class NetworkRequestDto {
    //app设备IP地址，必传
    @Getter
    @Setter
    private String ip;
    //网络参数枚举值。0=Unknow 1 = wifi， 2 = 4G，3 = 3G， 4 = 2G，, 5 = 未知移动数据，必传
    @Getter
    @Setter
    private String networkType;
    //网络运营商名字枚举值。-1=unknown, 46000 =中国移动, 46001=中国联通, 46003 =中国电信, 46011=中国电信, 46020 =中国铁通，必传
    @Getter
    @Setter
    private String carrierId;
    /**
     * realIpAddr is left out of fastjson output and marked Transient for Spring Data mapping, so
     * it is neither serialized nor mapped, yet still counts in equals, hashCode and toString.
     */
    @Getter
    @Setter
    @Transient
    @JSONField(serialize = false)
    private String realIpAddr;

    public NetworkRequestDto(String ip, String networkType, String carrierId, String realIpAddr) {
        this.ip = ip;
        this.networkType = networkType;
        this.carrierId = carrierId;
        this.realIpAddr = realIpAddr;
    }

    public NetworkRequestDto() {
    }
}
