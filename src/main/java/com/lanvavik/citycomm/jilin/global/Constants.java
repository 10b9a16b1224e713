/*
 * Holds the old version's fixed request codes, response codes, prompt texts and event names, plus
 * a few mutable static fields that pages read and write while the app runs. Several values alias
 * fields of com.aldatra.jilinmamatong.Constants, so changing them there changes both versions; the
 * rest are literals here. The non-final fields are shared global state with no locking, so a value
 * is only seen by code that reads it after it was written.
 */
package com.lanvavik.citycomm.jilin.global;

/**
 * 旧版本的常量和共用状态：机构号、商户号、账户类型、响应码、第三方应用号、签名密钥。
 * 旧平台的机构号、商户号和签名密钥与新版本（com.aldatra.jilinmamatong.Constants）用同一套，
 * 两个版本用同一把密钥签名，替代服务器只需认一把公钥。
 */
public class Constants {

    /** 旧平台机构号、商户号 */
    public static final String instid = com.aldatra.jilinmamatong.Constants.instid;
    /**
     * Taken from the new version's Constants, so the institution and merchant numbers can't drift
     * apart between the two versions.
     */
    public static final String mchntid = com.aldatra.jilinmamatong.Constants.mchntid;
    /** 账户类型：01 基本账户；用户类型：00 个人 */
    public static final String accounttype = "01";
    /**
     * Kept as two-digit strings, not numbers, so the leading zero in values such as "00" and "01"
     * survives.
     */
    public static final String usertype = "00";
    /** 二维码版本 */
    public static final String qrcodeversion = "01";

    /** 网络请求失败（两条线路都失败）时交给页面的错误码 */
    public static final String HttpError = "-1";
    /**
     * Two prompts for the not-logged-in case: the first says the user has not logged in yet and
     * should log in first, the second just asks them to log in first.
     */
    public static final String NoHttpLoginMsg = "您还没有登录，请先登录";
    public static final String NoLoginMsg = "请先登录";
    /** 账号已在其他设备登录 */
    public static final String ONLYLOGIN = "010030";
    /** 账户已注销 */
    public static final String CLOSEACCOUNT1 = "010031";
    /**
     * Second response code for the same closed-account case as CLOSEACCOUNT1.
     */
    public static final String CLOSEACCOUNT2 = "010032";

    /** 微信、QQ 开放平台应用号，友盟 appkey */
    public static final String WxAppId = com.aldatra.jilinmamatong.Constants.APP_ID;
    /**
     * The WeChat ID comes from the new version's APP_ID; the QQ ID and Umeng key are literals
     * here.
     */
    public static final String QQAppId = "YOUR_QQ_APP_ID";
    public static final String appkey = "YOUR_UMENG_APPKEY";

    /** EventBus 消息：连接、断开 MQTT，签到 */
    public static final String connectMqtt = "connectMqtt";
    /**
     * Each value equals its field name; sender and receiver match on the exact string, so a value
     * can't be changed on one side only.
     */
    public static final String dissconnectMqtt = "dissconnectMqtt";
    public static final String sendsignin = "sendsignin";

    /**
     * 签名密钥（十六进制）：私钥的模和指数，公钥的模（公钥指数 10001）。
     * 与新版本的旧平台签名密钥相同。
     */
    public static final String privateModulus = com.aldatra.jilinmamatong.Constants.modulus;
    /**
     * The private modulus and exponent come from the new version's Constants, and publicModulus
     * reads the same modulus field, so both keys share one modulus, as an RSA key pair does.
     */
    public static final String privateExponent = com.aldatra.jilinmamatong.Constants.exponent;
    public static final String publicModulus = com.aldatra.jilinmamatong.Constants.modulus;

    /** 授权交易码："appAuthReq" 或 "serverAuthReq"（修改联机请求页可切换） */
    public static String TxnAuthReq = "appAuthReq";
    /** 离线可用额度（元） */
    public static double allowbalance = 0;
    /** 有可选的新版本 */
    public static boolean haslaterVersion = false;
    /** 回到首页时重新请求首页信息 */
    public static boolean reloadhomehttp = false;
    /** 微付充订单：本平台订单号、微付充订单号、微付充应用号 */
    public static String vfcMyOrderid;
    /**
     * These three start null and are set at run time once an order exists.
     */
    public static String vfcOrderid;
    public static String APPID;
}
