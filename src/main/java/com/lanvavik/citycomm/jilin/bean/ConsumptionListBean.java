/*
 * Wraps consumption record details in datalist, which stays null until setDatalist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class ConsumptionListBean {
    private List<ConsumptionListdetailBean> datalist;

    public List<ConsumptionListdetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ConsumptionListdetailBean> datalist) {
        this.datalist = datalist;
    }
}
