package com.lanvavik.citycomm.jilin.bean;

//通用响应基础信息
public class ResCommonBean {
    //返回码
    public String responsecode;
    //返回描述
    public String responsedesc;
    //清算日期
    public String settdate;
    //交易日期
    public String txndate;
    //交易时间
    public String txntime;
    //交易码编号
    public String txncode;
    //系统流水号
    public String syssesq;
    //参考号
    public String refnum;
    //机构编号
    public String instid;
    //商户编号
    public String mchntid;
}
