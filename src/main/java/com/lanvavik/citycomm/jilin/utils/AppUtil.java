/*
 * Returns the version code from Utils.getVersionCode as a long.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;

import com.aldatra.jilinmamatong.tools.Utils;

/**
 * 应用版本号。
 */
public class AppUtil {

    public static long getAppVersionCode(Context context) {
        return Utils.getVersionCode(context);
    }
}
