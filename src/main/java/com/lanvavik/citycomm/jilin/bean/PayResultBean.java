/*
 * Serializable payment order result with id, amounts, date, time, state, type and channel as
 * strings.
 */
package com.lanvavik.citycomm.jilin.bean;

import java.io.Serializable;

public class PayResultBean implements Serializable {
    private String ordid;
    private String ordamt;
    private String txnamt;
    private String ordtxndate;
    private String ordtxntime;
    private String ordstate;
    private String ordtype;
    private String paychnl;

    public String getPaychnl() {
        // An unset channel comes back as an empty string, so it can be shown or compared without a
        // null check.
        if (paychnl == null)
            return "";
        return paychnl;
    }

    public void setPaychnl(String paychnl) {
        this.paychnl = paychnl;
    }

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getOrdamt() {
        return ordamt;
    }

    public void setOrdamt(String ordamt) {
        this.ordamt = ordamt;
    }

    public String getTxnamt() {
        // An unset amount reads as "0", so it can be parsed or shown as zero; getOrdamt has no
        // such default and can return null.
        if (txnamt == null)
            return "0";
        return txnamt;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt;
    }

    public String getOrdtxndate() {
        return ordtxndate;
    }

    public void setOrdtxndate(String ordtxndate) {
        this.ordtxndate = ordtxndate;
    }

    public String getOrdtxntime() {
        return ordtxntime;
    }

    public void setOrdtxntime(String ordtxntime) {
        this.ordtxntime = ordtxntime;
    }

    public String getOrdstate() {
        return ordstate;
    }

    public void setOrdstate(String ordstate) {
        this.ordstate = ordstate;
    }

    public String getOrdtype() {
        return ordtype;
    }

    public void setOrdtype(String ordtype) {
        this.ordtype = ordtype;
    }
}
