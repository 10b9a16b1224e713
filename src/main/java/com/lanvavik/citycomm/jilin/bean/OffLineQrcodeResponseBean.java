/*
 * Offline QR code response with the account id and two lists of QR entries, datalist and qrlist,
 * each null until set. userid has a getter but no setter in this class.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.util.List;

public class OffLineQrcodeResponseBean extends ResCommonBean {
    //二级账户编号
    private String userid;
    //二维码数据列表
    private List<OffLineQrcodeDataBean> datalist;
    private List<OffLineQrcodeDataBean> qrlist;
    public String getUserid() {
        return userid;
    }



    public List<OffLineQrcodeDataBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<OffLineQrcodeDataBean> datalist) {
        this.datalist = datalist;
    }

    public List<OffLineQrcodeDataBean> getQrlist() {
        return qrlist;
    }

    public void setQrlist(List<OffLineQrcodeDataBean> qrlist) {
        this.qrlist = qrlist;
    }
}
