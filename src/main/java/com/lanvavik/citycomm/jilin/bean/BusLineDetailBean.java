/*
 * Bus line entry with id, name and terminal stations. Name and station getters return an empty
 * string instead of null, so callers can display them without checks; getLineid has no such
 * default and can return null.
 */
package com.lanvavik.citycomm.jilin.bean;

public class BusLineDetailBean {
    private String lineid;
    private String linename;
    private String startstation;
    private String endstation;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        if (linename == null)
            return "";
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getStartstation() {
        if (startstation == null)
            return "";
        return startstation;
    }

    public void setStartstation(String startstation) {
        this.startstation = startstation;
    }

    public String getEndstation() {
        if (endstation == null)
            return "";
        return endstation;
    }

    public void setEndstation(String endstation) {
        this.endstation = endstation;
    }
}
