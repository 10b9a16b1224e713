/*
 * Holds one trade record as forty-six private String fields, each with a getter that returns it
 * and a setter that overwrites it, with no validation, conversion or side effects. Every field
 * starts as null and stays so until its setter runs, so readers must expect null for anything not
 * set. Values whose names suggest amounts, counts, dates or times are still plain text, so parsing
 * and arithmetic fall to the code that reads them. No toString, equals or hashCode is declared, so
 * two instances holding the same values are not equal and print in the default Object form.
 */
package com.galnelin.paysdk.Galnelin;

/**
 * The class has only the implicit no-argument constructor, so an instance is built empty and
 * filled one setter at a time; nothing marks which fields are required.
 */
public class TradeInfo {

    /**
     * This block holds thirty-seven of the fields; chargeamt and the eight fields from othordid to
     * gooddetail are declared lower, beside their accessors, which makes no difference to how Java
     * initialises or reaches them.
     */
    private String smstype ;
    private String refundamt ;
    private String pagetotal ;
    private String rectotal ;
    private String pageseq ;
    private String pagerecnum ;
    private String mobileno ;
    private String optype ;
    private String txncode ;
    private String instid ;
    private String mchntid ;
    private String syssesq ;
    private String txndate ;
    private String txntime ;
    private String city ;
    private String cardno ;
    /**
     * txmamt, imei, cosver, payordid, payamt, notifyurl, discounttype and discountamt share names
     * with GalnelinInfo fields, but the two classes have no common type and nothing here copies
     * values between them.
     */
    private String txmamt ;
    private String transtype ;
    private String ordid ;
    private String voucherno ;
    private String imei ;
    private String paytype ;
    private String payinst ;
    private String apdunum ;
    private String apdulist ;
    private String responsecode ;
    private String responsedesc ;
    private String reqseq ;
    private String lstapdunum ;
    private String lstapdulist ;
    private String mobiletype ;
    private String attach ;
    private String chargetype ;
    private String messagecheck ;
    private String cosver ;
    /**
     * password is kept as an ordinary String behind a public getter, so any code holding the
     * instance can read it, and the value stays in memory for the object's lifetime.
     */
    private String password ;
    private String payordid ;

    /**
     * Each getter hands back the stored reference itself; because String is immutable, a caller
     * cannot alter the record through the returned value, only by calling the setter.
     */
    public String getSmstype() {
        return smstype;
    }

    /**
     * Each setter accepts any String, including null or empty, and replaces the previous value
     * outright; there is no check across fields, so stored values can contradict each other.
     */
    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getRefundamt() {
        return refundamt;
    }

    public void setRefundamt(String refundamt) {
        this.refundamt = refundamt;
    }

    public String getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(String pagetotal) {
        this.pagetotal = pagetotal;
    }

    public String getRectotal() {
        return rectotal;
    }

    public void setRectotal(String rectotal) {
        this.rectotal = rectotal;
    }

    public String getPageseq() {
        return pageseq;
    }

    public void setPageseq(String pageseq) {
        this.pageseq = pageseq;
    }

    public String getPagerecnum() {
        return pagerecnum;
    }

    public void setPagerecnum(String pagerecnum) {
        this.pagerecnum = pagerecnum;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getTxncode() {
        return txncode;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getMchntid() {
        return mchntid;
    }

    public void setMchntid(String mchntid) {
        this.mchntid = mchntid;
    }

    public String getSyssesq() {
        return syssesq;
    }

    public void setSyssesq(String syssesq) {
        this.syssesq = syssesq;
    }

    public String getTxndate() {
        return txndate;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public String getTxntime() {
        return txntime;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getTxmamt() {
        return txmamt;
    }

    public void setTxmamt(String txmamt) {
        this.txmamt = txmamt;
    }

    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getVoucherno() {
        return voucherno;
    }

    public void setVoucherno(String voucherno) {
        this.voucherno = voucherno;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPayinst() {
        return payinst;
    }

    public void setPayinst(String payinst) {
        this.payinst = payinst;
    }

    public String getApdunum() {
        return apdunum;
    }

    public void setApdunum(String apdunum) {
        this.apdunum = apdunum;
    }

    public String getApdulist() {
        return apdulist;
    }

    public void setApdulist(String apdulist) {
        this.apdulist = apdulist;
    }

    /**
     * responsecode is text while Platform's codes are ints, so comparing them needs an explicit
     * conversion, and Integer.parseInt on a null or non-numeric code throws NumberFormatException.
     */
    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponsedesc() {
        return responsedesc;
    }

    public void setResponsedesc(String responsedesc) {
        this.responsedesc = responsedesc;
    }

    public String getReqseq() {
        return reqseq;
    }

    public void setReqseq(String reqseq) {
        this.reqseq = reqseq;
    }

    public String getLstapdunum() {
        return lstapdunum;
    }

    /**
     * lstapdunum and lstapdulist are separate fields from apdunum and apdulist; setting one pair
     * leaves the other untouched.
     */
    public void setLstapdunum(String lstapdunum) {
        this.lstapdunum = lstapdunum;
    }

    public String getLstapdulist() {
        return lstapdulist;
    }

    public void setLstapdulist(String lstapdulist) {
        this.lstapdulist = lstapdulist;
    }

    public String getMobiletype() {
        return mobiletype;
    }

    public void setMobiletype(String mobiletype) {
        this.mobiletype = mobiletype;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getChargetype() {
        return chargetype;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public String getMessagecheck() {
        return messagecheck;
    }

    public void setMessagecheck(String messagecheck) {
        this.messagecheck = messagecheck;
    }

    public String getCosver() {
        return cosver;
    }

    public void setCosver(String cosver) {
        this.cosver = cosver;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Passing null here clears a previously stored password, the same as for any other field.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayordid() {
        return payordid;
    }

    public void setPayordid(String payordid) {
        this.payordid = payordid;
    }

    /**
     * chargeamt's accessors come before its declaration; fields get their default null before any
     * constructor or method runs, so this order changes nothing.
     */
    public String getChargeamt() {
        return chargeamt;
    }

    public void setChargeamt(String chargeamt) {
        this.chargeamt = chargeamt;
    }

    private String chargeamt ;

    public String getOthordid() {
        return othordid;
    }

    public void setOthordid(String othordid) {
        this.othordid = othordid;
    }

    public String getPayamt() {
        return payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }

    public String getDiscountamt() {
        return discountamt;
    }

    public void setDiscountamt(String discountamt) {
        this.discountamt = discountamt;
    }

    public String getGoodbody() {
        return goodbody;
    }

    public void setGoodbody(String goodbody) {
        this.goodbody = goodbody;
    }

    public String getGooddetail() {
        return gooddetail;
    }

    public void setGooddetail(String gooddetail) {
        this.gooddetail = gooddetail;
    }

    /**
     * These eight fields complete the set; like the others they have no initialiser, so a fresh
     * TradeInfo returns null from getOthordid through getGooddetail.
     */
    private String othordid ;
    private String payamt ;
    private String payway ;
    private String notifyurl ;
    private String discounttype ;
    private String discountamt ;
    private String goodbody ;
    private String gooddetail ;

}
