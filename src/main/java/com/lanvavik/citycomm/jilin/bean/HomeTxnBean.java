/*
 * Home page transaction row with code, inner code, timestamp, amount, payment mode and record
 * type.
 */
package com.lanvavik.citycomm.jilin.bean;

/**
 * 类描述：首页交易数据对象
 */

public class HomeTxnBean {

    public String txncode;//T90042",
    public String txninnercode;//":"SX262dd0d76eb1b20ed2d4a6",
    public String txndatetime;//:"20210629095409",
    public String txnamt;//":"6",
    public String paymode;//:"SS",
    public String recordtype;//:"T"

}
