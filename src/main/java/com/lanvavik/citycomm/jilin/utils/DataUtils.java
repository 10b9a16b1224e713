/*
 * Masks a phone number for display.
 */
package com.lanvavik.citycomm.jilin.utils;

/**
 * 显示用的数据处理。
 */
public class DataUtils {

    /**
     * 手机号中间四位打码，如 13812345678 → 138****5678；不足 11 位原样返回
     */
    public static String hideMobilePhone4(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        // Keeps indices 0-2 and 7-10 and replaces indices 3-6. Null and any length other than
        // exactly 11, longer ones included, come back unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
