/*
 * Holds payment order results in ordlist, which stays null until setOrdlist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class PayResultListBean {
    private List<PayResultBean> ordlist;

    public List<PayResultBean> getOrdlist() {
        return ordlist;
    }

    public void setOrdlist(List<PayResultBean> ordlist) {
        this.ordlist = ordlist;
    }
}
