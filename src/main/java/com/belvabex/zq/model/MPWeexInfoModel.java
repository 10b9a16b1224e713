/*
 * Carries a mini-program's identity, display details and package location as strings plus one
 * Integer, each behind a plain getter and setter pair. Nothing is checked, derived or defaulted,
 * so every field stays null until it is set.
 */
package com.belvabex.zq.model;

/**
 * A mini-program to open in verify mode (MPWeexSDK.jumpToVerify). Its properties become the page's
 * params: the package to load (address, hash, cryptokey) and how to show it.
 */
public class MPWeexInfoModel {
    /**
     * Stored as given: empty or repeated ids are not rejected here.
     */
    private String mpid;
    private String mininame;
    private String logo;
    private String mpdesc;
    /**
     * Boxed, so it stays null when absent instead of becoming zero; a caller that unboxes it must
     * check for null first.
     */
    private Integer systemtype;
    /**
     * Address, hash and cryptokey are independent fields; setting one does not clear or check the
     * others.
     */
    private String address;
    private String hash;
    private String cryptokey;

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public String getMininame() {
        return mininame;
    }

    public void setMininame(String mininame) {
        this.mininame = mininame;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMpdesc() {
        return mpdesc;
    }

    public void setMpdesc(String mpdesc) {
        this.mpdesc = mpdesc;
    }

    public Integer getSystemtype() {
        return systemtype;
    }

    public void setSystemtype(Integer systemtype) {
        this.systemtype = systemtype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCryptokey() {
        return cryptokey;
    }

    public void setCryptokey(String cryptokey) {
        this.cryptokey = cryptokey;
    }
}
