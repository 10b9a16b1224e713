package com.lanvavik.citycomm.jilin.utils;

import lanvavik.tools.util.StringUtil;

/**
 * MQTT 客户端 Id（同 lanvavik.tools.util.StringUtil）。
 */
public class MqttUtil {

    /**
     * 当前时间 yyyyMMddHHmmssSSS 加随机字符，补足 totalLength 位；numFlag 0 全数字、1 数字和字母、其他全字母
     */
    public static String getRandomStringAccordingSystemtimeForNumberFlag(int totalLength, int numFlag) throws Exception {
        return StringUtil.getRandomStringAccordingSystemtimeForNumberFlag(totalLength, numFlag);
    }
}
