/*
 * Passes error-level logging to the tools LogUtils with the tag and message unchanged.
 */
package com.lanvavik.citycomm.jilin.utils;

/**
 * 日志输出，同新版本的 tools.LogUtils。
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        com.aldatra.jilinmamatong.tools.LogUtils.e(tag, msg);
    }
}
