package com.aldatra.jilinmamatong;

/**
 * 常量：机构号、商户号、接口地址、支付类型等。
 * All server addresses come from the one setting {@link #SERVER}, which by default points at the
 * replacement server on this machine.
 */
public class Constants {

    /** 服务器地址（唯一的服务器设置） */
    public static String SERVER = System.getProperty("mamatong.server", "http://127.0.0.1:18080");

    /** 新平台机构号 */
    public static final String INSTID = "10000001";
    public static final String JOININSTID = "20000001";
    /** 旧平台机构号、商户号 */
    public static final String instid = "1320000001";
    public static final String mchntid = "132000000000001";
    /** 旧平台签名密钥（本项目自己的密钥对，公钥指数 10001） */
    public static final String modulus = "ab5ee9a8f8bce2def5427940a486cfd4c7dcd691a2d62a4b63221702494c32fd700c4581d7db29b337d77c9ddc6d706659b65df030e408ae3b113505dc001413d05b90d05605bff1a39cef3d4e9cc659d5e44d3d0e0ab403da35a8cfdaacea6caabc37e37cf7fb4fc577a811c17b813e07b864f0187e88190f0142a254abb19b";
    public static final String exponent = "1ac6b9bbad21d651000162f0b6c459b4e5859c012570512b7651dd467e2d69ca2fb7bb248e95afee50cb5aad4fc3c9cc34384a753d2e642cd50ddb3b0f24f3fde2e6fb15947a507ccce82f3aedc63ca9379f5f04be47aaac6adfa69f0c82bead31fdc217f23617da66b48f28148a785561afea1cfd0125a93060187a4cb7c1";

    public static final String MACHTID = "M0000001";
    public static final String JLMACHTID = "JL0000001";

    public static final String RESULT = "result";
    public static final String RESULT_SUCCESS = "0000";
    public static final String RESULTDESC = "resultdesc";

    /** 微信开放平台 */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String WX_APP_SRCRERET = "YOUR_APP_SECRET";

    public static final String PAY_WX = "wxpay";
    public static final String PAY_ALI = "alipay";
    public static final String PAY_NBK = "nbkpay";
    /** 微信支付结果广播 */
    public static final String DYNAMICACTION = "com.aldatra.jilinmamatong.wxpay.result";

    public static final String APP_ONLY_DEVICEID = "mamatong_only_deviceid";
    public static final String APK_NAME = "mamatong.apk";
    public static final int INSTALL_PERMISS_CODE = 10086;

    /** 协议页面 */
    public static final String YHXY_URL = SERVER + "/agreement/yhxy.html";
    public static final String YSZC_URL = SERVER + "/agreement/yszc.html";
    public static final String RZXY_URL = SERVER + "/agreement/rzxy.html";
    public static final String RLZC_URL = SERVER + "/agreement/rlzc.html";
    public static final String ZXXY_URL = SERVER + "/agreement/zxxy.html";

    public static class Restful {
        /** 新接口 */
        public static String getCloudUrl(String path) {
            return SERVER + path;
        }

        /** 首页各栏目接口，uri 由服务器下发 */
        public static String getCloudUrl2(String uri) {
            return SERVER + uri;
        }

        /** 旧接口，所有 txncode 同一地址 */
        public static String getCloudUrlOld() {
            return SERVER + "/old/login";
        }
    }
}
