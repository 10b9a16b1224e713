/*
 * Passes current-time formatting and pattern-to-pattern conversion to StringTool, with the
 * patterns passed through unchanged.
 */
package com.lanvavik.citycomm.jilin.utils;

import com.aldatra.jilinmamatong.tools.StringTool;

/**
 * 时间串：当前时间、换格式（同新版本 StringTool 的时间方法）。
 */
public class DateUtils {

    /**
     * 按格式返回当前时间，如 "yyyyMMdd"
     */
    public static String getCurrentTime(String format) {
        // The pattern uses SimpleDateFormat-style letters, as every caller in DateTimeUtil shows.
        return StringTool.getNowTimeStr(format);
    }

    /**
     * 时间串换格式，如 "yyyyMMddHHmmss" → "yyyy-MM-dd HH:mm:ss"；为空时返回 ""，解析失败时原样返回
     */
    public static String formatConversion(String time, String fromFormat, String toFormat) {
        return StringTool.formatTimeStr(time, fromFormat, toFormat);
    }
}
