/*
 * Holds face-enrollment details for a person as strings and is Serializable for passing between
 * screens. Each getter and setter turns null into an empty string, so callers never receive null.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class FaceInfo implements Serializable {

    private String userid;
    private String facestatus;
    private String personname;
    private String entrytime;
    private String personid;
    private String mobileno;
    private String image;

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? "" : userid;
    }

    public String getFacestatus() {
        return facestatus == null ? "" : facestatus;
    }

    public void setFacestatus(String facestatus) {
        this.facestatus = facestatus == null ? "" : facestatus;
    }

    public String getPersonname() {
        return personname == null ? "" : personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname == null ? "" : personname;
    }

    public String getEntrytime() {
        return entrytime == null ? "" : entrytime;
    }

    public void setEntrytime(String entrytime) {
        this.entrytime = entrytime == null ? "" : entrytime;
    }

    public String getPersonid() {
        return personid == null ? "" : personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid == null ? "" : personid;
    }

    public String getMobileno() {
        return mobileno == null ? "" : mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno == null ? "" : mobileno;
    }

    /**
     * The image value is kept as a plain string, with no decoding or checks done here.
     */
    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image == null ? "" : image;
    }
}
