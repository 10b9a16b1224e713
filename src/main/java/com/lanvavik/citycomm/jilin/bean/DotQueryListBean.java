/*
 * Holds dot query details in datalist, null until setDatalist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class DotQueryListBean {
    private List<DotQueryDetailBean> datalist;

    public List<DotQueryDetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DotQueryDetailBean> datalist) {
        this.datalist = datalist;
    }
}
