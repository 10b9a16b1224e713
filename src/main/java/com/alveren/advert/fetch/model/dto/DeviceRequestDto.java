/*
 * Describes the requesting device for an ad fetch: user agent, a list of typed identifiers,
 * device-type and OS codes, brand, model, language and screen metrics. Lombok fills in both
 * constructors, setters, equals, hashCode and toString, while the getters below are written out
 * and Lombok leaves them as they are.
 */
package com.alveren.advert.fetch.model.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceRequestDto {
    /**
     * WEB访问：访问的浏览器的User Agent
     * APP访问：*用户api上下文中的“设备信息”上报的ua字段，不要自定义。*
     */
    private String ua;
    /**
     *  	设备相关imei ,idfa等数据
     */
    private List<DeviceIdRequestDto> deviceId;
    /**
     * 设备类型：
     * 0:unknow 1:Mobile 2: PC 3: app 4: Slate 5: TV 6: Connected Device、7：Set Top Box 8: Media Player
     */
    private String deviceType;
    /**
     * 操作系统:
     * 0:其他 1:Android, 2:IOS, 3:WP 4,:Tizen
     */
    private String osType;
    /**
     * 操作系统版本
     */
    private String osVersion;
    /**
     * 设备品牌：小米、苹果、华为、OPPO、VIVO、三星、索尼、吉语、魅族、中兴、卓普、酷派、乐视、摩托罗拉、众神、
     * Yotaphone、微软、Nokia、宏基、戴尔、惠普、联想、联想、智能电视、联想电脑、海尔、海信、创维、康佳、TCL、
     * 伟星、长虹、飞利浦、中九科技、其他
     */
    private String brand;
    /**设备型号*/
    private String model;
    /**
     * 终端编码设置，ISO 639-1 语言代码。
     */
    private String language;
    /**屏幕宽，单位像素*/
    private Integer screenWidth;
    /**屏幕高，单位像素*/
    private Integer screenHeight;
    /**屏幕像素密度，单位dpi*/
    private Double screenDensity;


    public String getBrand() {
        return brand;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object; it is null
     * until set.
     */
    public List<DeviceIdRequestDto> getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getModel() {
        return model;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Double getScreenDensity() {
        return screenDensity;
    }

    /**
     * Boxed type, so a missing height reads as null, and unboxing it into an int throws a
     * NullPointerException.
     */
    public Integer getScreenHeight() {
        return screenHeight;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public String getUa() {
        return ua;
    }
}
