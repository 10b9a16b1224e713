/*
 * Holds version-check data as strings, including the package size and download count. Getters and
 * setters both turn null into an empty string, so callers never see null.
 */
package com.aldatra.jilinmamatong.entity;

public class AppVersion{

    private String versionseq; // 版本序号
    private String versiondesc; // 版本描述
    private String updateflag; // 升级标志
    private String downurl; // 下载地址
    private String packagesize; // 升级包大小
    private String browsenum; // 下载次数

    /**
     * The getter also normalizes because the field may be written without going through the
     * setter.
     */
    public String getVersionseq() {
        return versionseq == null ? "" : versionseq;
    }

    public void setVersionseq(String versionseq) {
        this.versionseq = versionseq == null ? "" : versionseq;
    }

    public String getVersiondesc() {
        return versiondesc == null ? "" : versiondesc;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc == null ? "" : versiondesc;
    }

    public String getUpdateflag() {
        return updateflag == null ? "" : updateflag;
    }

    public void setUpdateflag(String updateflag) {
        this.updateflag = updateflag == null ? "" : updateflag;
    }

    public String getDownurl() {
        return downurl == null ? "" : downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl == null ? "" : downurl;
    }

    public String getPackagesize() {
        return packagesize == null ? "" : packagesize;
    }

    public void setPackagesize(String packagesize) {
        this.packagesize = packagesize == null ? "" : packagesize;
    }

    public String getBrowsenum() {
        return browsenum == null ? "" : browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum == null ? "" : browsenum;
    }
}
