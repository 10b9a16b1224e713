/*
 * Connection types for a request: Wi-Fi, 2G through 5G, or NET_UNKNOWN, each paired with a label.
 */
package com.alveren.advert.fetch.model.enums;

public enum RequestNetworkTypeEnum {

    NET_UNKNOWN ("未知"),
    NET_WIFI("wifi"),
    NET_2G("2G"),
    NET_3G("3G"),
    NET_4G("4G"),
    NET_5G("5G");

    private String desc;

    RequestNetworkTypeEnum(String desc) {
        this.desc = desc;
    }
}
