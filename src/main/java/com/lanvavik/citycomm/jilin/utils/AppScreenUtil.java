/*
 * Sets or clears a per-window brightness override on the given activity through SysTool.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.aldatra.jilinmamatong.tools.SysTool;

/**
 * 当前页面亮度（扫码时调亮，离开时恢复跟随系统）。
 */
public class AppScreenUtil {

    /**
     * @param brightness 0~255
     */
    public static void setLight(Activity activity, int brightness) {
        // Maps the 0-255 scale to the 0-1 window range, for example 255 gives 1.0 and 128 gives
        // about 0.502.
        SysTool.setScreenBrightness(brightness / 255f, activity);
    }

    public static void returnLight(Activity activity) {
        // BRIGHTNESS_OVERRIDE_NONE removes the window override, so the system brightness applies
        // again.
        SysTool.setScreenBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity);
    }
}
