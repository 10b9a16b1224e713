package com.aldatra.jilinmamatong.tools;

import com.aldatra.jilinmamatong.JieApplication;

/**
 * 尺寸换算（使用应用的显示参数）
 */
public class DisplayHelper {

    public static int dip2px(float dp) {
        float density = JieApplication.instance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int screenW() {
        return JieApplication.instance().getResources().getDisplayMetrics().widthPixels;
    }
}
