/*
 * Static string helpers for empty checks, random text from SecureRandom, formatting the current or
 * a given time, and converting between bytes and hex.
 */
package com.aldatra.jilinmamatong.tools;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 字符串工具：判空、随机串、时间串、十六进制转换。
 */
public class StringTool {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或没有元素为空
     */
    public static boolean emptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * n 位随机字符串（数字和大小写字母）
     */
    public static String randomStr(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // Each character is drawn uniformly from the 62 digits and letters.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 按指定格式返回当前时间，如 "yyyyMMdd"、"HHmmss"
     */
    public static String getNowTimeStr(String pattern) {
        // A new formatter is made per call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 时间串换格式，如 "yyyyMMddHHmmss" → "yyyy-MM-dd HH:mm:ss"；为空或解析失败时原样返回
     */
    public static String formatTimeStr(String value, String fromPattern, String toPattern) {
        if (isEmpty(value)) {
            // Null or empty input gives an empty string, not the input.
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern).parse(value);
            return new SimpleDateFormat(toPattern).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * 字节转十六进制（小写）
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -1 becomes
            // 255, with high nibble 15 and low nibble 15, written "ff".
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }

    /**
     * 字节转十六进制（大写）
     */
    public static String bin2hex(byte[] bytes) {
        return bytesToHexString(bytes).toUpperCase();
    }

    /**
     * 十六进制转字节（大小写均可）
     */
    public static byte[] hex2bin(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Pairs of characters are read from the start, and an odd trailing character is ignored:
        // "0a1" gives one byte, 10. A non-hex pair makes Integer.parseInt throw
        // NumberFormatException.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
