/*
 * Holds the app side of an ad fetch request, a package name and version string, with Lombok
 * supplying constructors and setters.
 */
package com.alveren.advert.fetch.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AppRequestDto {
    private String packageName;
    /**
     * 应用版本号 ，如 1.0.2
     */
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }
}
