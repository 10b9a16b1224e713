package com.aldatra.jilinmamatong.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        // Log 不接受 null 信息（如 e.getMessage() 为 null）
        Log.e(tag, String.valueOf(msg));
    }
}
