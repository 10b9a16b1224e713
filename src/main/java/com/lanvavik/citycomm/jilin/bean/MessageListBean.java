/*
 * Wraps message details in datalist, which stays null until setDatalist is called.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class MessageListBean {
    private List<MessageListdetailBean> datalist;

    public List<MessageListdetailBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MessageListdetailBean> datalist) {
        this.datalist = datalist;
    }
}
