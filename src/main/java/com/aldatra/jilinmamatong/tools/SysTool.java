/*
 * Applies a brightness value to one activity's window by copying its layout attributes, changing
 * screenBrightness and writing them back; a null activity is ignored.
 */
package com.aldatra.jilinmamatong.tools;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 系统设置相关
 */
public class SysTool {

    /**
     * 设置当前页面亮度，0~1，-1 为跟随系统
     */
    public static void setScreenBrightness(float brightness, Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }
}
