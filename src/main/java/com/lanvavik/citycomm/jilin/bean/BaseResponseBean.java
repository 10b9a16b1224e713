/*
 * Keeps the response code as a string, so a success value such as "000000" keeps its leading zeros
 * and must be compared as text.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * 返回码和返回说明；"000000" 为成功
 */
public class BaseResponseBean {
    private String responsecode;
    private String responsedesc;

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }
}
