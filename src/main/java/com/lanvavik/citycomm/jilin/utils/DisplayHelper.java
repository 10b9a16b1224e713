/*
 * screenW ignores its context argument and returns the width from the tools DisplayHelper of the
 * same name.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;

/**
 * 屏幕宽度（px），同新版本的 tools.DisplayHelper。
 */
public class DisplayHelper {

    public static int screenW(Context context) {
        return com.aldatra.jilinmamatong.tools.DisplayHelper.screenW();
    }
}
