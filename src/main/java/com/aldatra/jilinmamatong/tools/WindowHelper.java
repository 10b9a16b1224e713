/*
 * Sets an activity window's alpha through its layout attributes, dimming it below 1 and restoring
 * it at 1; the activity must not be null.
 */
package com.aldatra.jilinmamatong.tools;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具
 */
public class WindowHelper {

    /**
     * 设置页面背景透明度（弹窗时变暗，1 为恢复）
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
