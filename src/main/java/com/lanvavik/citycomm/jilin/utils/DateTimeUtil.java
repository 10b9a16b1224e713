/*
 * Thin wrappers that fix the pattern handed to DateUtils. Both converters expect input in
 * yyyyMMddHHmmss. getCurrentTime24 and getCurrentAllTime return the same pattern.
 */
package com.lanvavik.citycomm.jilin.utils;

/**
 * 报文和列表用的时间串（由 DateUtils 完成）。
 */
public class DateTimeUtil {

    /**
     * 当前时间 yyyyMMddHHmmss
     */
    public static String getCurrentTime24() {
        return DateUtils.getCurrentTime("yyyyMMddHHmmss");
    }

    /**
     * 当前时间 yyyyMMddHHmmssSSS
     */
    public static String getCurrentTime24SSS() {
        // Adds three millisecond digits, giving a 17-character string.
        return DateUtils.getCurrentTime("yyyyMMddHHmmssSSS");
    }

    /**
     * 当前时间 yyyyMMddHHmmss（与二维码有效期 validTime 按数值比较）
     */
    public static String getCurrentAllTime() {
        // The digits have fixed width, so numeric order, string order and time order all agree.
        return DateUtils.getCurrentTime("yyyyMMddHHmmss");
    }

    /**
     * yyyyMMddHHmmss → yyyy年MM月dd日 HH:mm:ss
     */
    public static String strToDateChinese(String time) {
        return DateUtils.formatConversion(time, "yyyyMMddHHmmss", "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * yyyyMMddHHmmss → yyyy-MM-dd HH:mm:ss
     */
    public static String strToDateLong(String time) {
        return DateUtils.formatConversion(time, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
    }
}
