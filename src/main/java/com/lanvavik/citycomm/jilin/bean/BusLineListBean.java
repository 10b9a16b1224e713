/*
 * Holds the bus line detail list under datalist, null until setDatalist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class BusLineListBean {
    private List<BusLineDetailBean> datalist;

    public List<BusLineDetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<BusLineDetailBean> datalist) {
        this.datalist = datalist;
    }
}
