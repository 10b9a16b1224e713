package com.belvabex.zq.model;

/**
 * One area (province, city, district) of the area picker: its name and code.
 */
public class AreaModel {
    private String aname;
    private Integer code;

    public AreaModel() {
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
