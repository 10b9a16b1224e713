/*
 * Holds interaction targets (a URL, mini-app type, id and path, app name and package, and a deep
 * link) with Lombok-generated accessors.
 */
package com.alveren.advert.fetch.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InteractionObjectVo {

    private String url;

    private String miniAppType;

    private String miniAppId;

    private String miniAppPath;

    private String appName;

    private String packageName;

    private String deepLink;
}
