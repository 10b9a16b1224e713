package com.alveren.advert.fetch.model.enums;

/**
 * Only two media kinds exist; there is no unknown fallback constant.
 */
public enum  RequestMediaTypeEnum {

    /**
     * APP MEDIA
     */
    APP,
    /**
     * WAP MEDIA
     */
    WAP;
}
