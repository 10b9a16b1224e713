/*
 * Pairs a photo's address with its name as two String properties; getters and setters both replace
 * null with "", so reads never return null.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class Photo implements Serializable {

    // 照片地址
    private String photourl;
    // 照片名称
    private String photoname;

    public String getPhotourl() {
        return photourl == null ? "" : photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl == null ? "" : photourl;
    }

    public String getPhotoname() {
        return photoname == null ? "" : photoname;
    }

    public void setPhotoname(String photoname) {
        this.photoname = photoname == null ? "" : photoname;
    }
}
