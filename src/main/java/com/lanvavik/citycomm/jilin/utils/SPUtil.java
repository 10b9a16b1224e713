/*
 * Both methods pass straight to PreferencesUtil, so values written through either class are read
 * back by the other.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;

/**
 * 偏好读写，同 PreferencesUtil。
 */
public class SPUtil {

    public static void put(Context context, String key, Object object) {
        PreferencesUtil.put(context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return PreferencesUtil.get(context, key, defaultObject);
    }
}
