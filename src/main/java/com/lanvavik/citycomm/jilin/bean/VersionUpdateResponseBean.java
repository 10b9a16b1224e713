/*
 * Read-only update reply. curversion is text and must be parsed to an integer before any numeric
 * comparison, and updateflag is tested as text.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * VersionUpdate 返回：最新版本号（整数版本号的文字）、下载地址和更新标志（"1" 强制，"0" 可选）
 */
public class VersionUpdateResponseBean {
    private String curversion;
    private String downurl;
    private String updateflag;

    public String getCurversion() {
        return curversion;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getUpdateflag() {
        return updateflag;
    }
}
