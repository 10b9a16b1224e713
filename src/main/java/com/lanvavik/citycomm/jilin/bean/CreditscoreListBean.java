/*
 * Wraps credit score change records in datalist, null until setDatalist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class CreditscoreListBean {
    private List<CreditscoreListdetailBean> datalist;

    public List<CreditscoreListdetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<CreditscoreListdetailBean> datalist) {
        this.datalist = datalist;
    }
}
