package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class FeeRateQueryListBean {
    /**
     * Stays null until setDatalist is called.
     */
    private List<FeeRateQuerydetailBean> datalist;

    public List<FeeRateQuerydetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<FeeRateQuerydetailBean> datalist) {
        this.datalist = datalist;
    }
}
