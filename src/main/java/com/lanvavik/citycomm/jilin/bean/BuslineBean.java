/*
 * Bus line value whose four public fields are set together by the constructor, with no getters or
 * defaults.
 */
package com.lanvavik.citycomm.jilin.bean;

public class BuslineBean {

    public String lineid;
    public String linename;
    public int openflag;//开通：1，关闭：0
    public int directflag;//上行：0，下行：1

    public BuslineBean(String lineid,String linename,int openflag,int directflag){
        this.lineid = lineid;
        this.linename=linename;
        this.openflag=openflag;
        this.directflag=directflag;
    }

}
