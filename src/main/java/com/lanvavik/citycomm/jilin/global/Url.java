/*
 * Derives every old-version address from one server URI, splitting it into scheme, host and port
 * so the request addresses can be rebuilt piece by piece. All fields are computed once, in textual
 * order, when the class first loads. SERVER must stay first because every later initializer reads
 * it, and BASE_address and BASE_post must come before the fields that copy them. Reassigning an
 * address or port field later leaves the composed URLs unchanged until they are rebuilt.
 */
package com.lanvavik.citycomm.jilin.global;

import java.net.URI;

/**
 * 旧版本的全部地址。都从一个服务器设置得来：新版本的 Constants.SERVER（系统属性 "mamatong.server"，
 * 默认 http://127.0.0.1:18080，本机的替代服务器）。
 * 联机、授权、H5 三个地址按 URL_1 + 地址 + URL_2 + 端口 + URL_3 拼成，修改联机请求页
 * （ChangHttpAddressActivity）运行时改写地址和端口后重新拼接。
 */
public class Url {

    /**
     * URI.create throws IllegalArgumentException if the server string is not a valid URI; at class
     * load that fails initialization, and no Url field can then be read.
     */
    private static final URI SERVER = URI.create(com.aldatra.jilinmamatong.Constants.SERVER);

    /** 协议头、地址与端口之间、端口之后的路径 */
    public static String URL_1 = SERVER.getScheme() + "://";
    /**
     * URL_1 keeps the server's own scheme, so an https server yields https request URLs; URL_2 and
     * URL_3 are a fixed separator and a fixed path.
     */
    public static String URL_2 = ":";
    public static String URL_3 = "/login";

    /** 联机请求地址、端口 */
    public static String BASE_address = SERVER.getHost();
    /**
     * Example: an https server with no port written gets "443" from port(), so BASE_URL ends in
     * ":443/login".
     */
    public static String BASE_post = port();
    /** 授权请求地址、端口 */
    public static String appAuthReq_address = BASE_address;
    public static String appAuthReq_post = BASE_post;
    /** H5 地址、端口 */
    public static String html_address = BASE_address;
    public static String html_post = BASE_post;

    /** 联机请求（旧平台交易的 POST 地址）：主线路、备用线路 */
    public static String BASE_URL = URL_1 + BASE_address + URL_2 + BASE_post + URL_3;
    /**
     * The backup line starts out equal to the main line.
     */
    public static String BASE_URL2 = BASE_URL;
    /** 授权请求（WebTwoCode 的 POST 地址） */
    public static String appAuthReq_URL = URL_1 + appAuthReq_address + URL_2 + appAuthReq_post + URL_3;
    /** H5 乘车码页面（GET） */
    public static String htmlurl = URL_1 + html_address + URL_2 + html_post + URL_3;

    /** 静态页面（yhxy.html、yszc.html、cjwt.html、zxxy.html）所在目录 */
    public static String jltUrl = SERVER + "/agreement/";
    /** 广告平台：广告位、启动广告选择、小程序开关 */
    public static String advertUrl = SERVER + "/advert";
    /**
     * These append paths to the URI's string form exactly as configured.
     */
    public static String choiceAdvertUrl = SERVER + "/advert/choice";
    public static String choiceAppletsUrl = SERVER + "/advert/applets";
    /** 注册、实名、帮助页里的协议页面 */
    public static String agreementUrl = jltUrl + "yhxy.html";
    /** 分享用的图标 */
    public static String shareImageUrl = SERVER + "/static/logo.png";
    /** MQTT 推送服务 */
    public static String mqttUrl = "tcp://" + SERVER.getHost() + ":61613";
    /** 微付充下单 */
    public static String galnelinUrl = SERVER + "/galnelin";

    /** 未登录时上报的设备标识（udid） */
    public static String data = "visitor";

    /**
     * URI.getPort returns -1 when no port is written, so the scheme's default is used instead:
     * "443" for https and "80" for every other scheme, including http.
     */
    private static String port() {
        if (SERVER.getPort() != -1) {
            return String.valueOf(SERVER.getPort());
        }
        return "https".equals(SERVER.getScheme()) ? "443" : "80";
    }
}
