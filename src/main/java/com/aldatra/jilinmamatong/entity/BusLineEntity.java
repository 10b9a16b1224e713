/*
 * Holds a bus line's id, name and two flags as strings, normalizing null to an empty string on
 * both get and set. It is Serializable so it can be passed in a Bundle or Intent.
 */
package com.aldatra.jilinmamatong.entity;

import java.io.Serializable;

public class BusLineEntity implements Serializable {

    private String  lineid;//线路ID
    private String  linename;//线路名称
    private String  openflag;//开通标志
    private String  directflag;//上下行标志


    public String getLineid() {
        return lineid == null?"":lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid == null?"":lineid;
    }

    public String getLinename() {
        return linename == null?"":linename;
    }

    public void setLinename(String linename) {
        this.linename = linename == null?"":linename;
    }

    public String getOpenflag() {
        return openflag == null?"":openflag;
    }

    public void setOpenflag(String openflag) {
        this.openflag = openflag == null?"":openflag;
    }

    public String getDirectflag() {
        return directflag == null?"":directflag;
    }

    public void setDirectflag(String directflag) {
        this.directflag = directflag == null?"":directflag;
    }
}
