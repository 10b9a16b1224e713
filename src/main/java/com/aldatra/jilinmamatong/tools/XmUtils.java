/*
 * Screen width and px-to-dp conversion from the context's display metrics.
 */
package com.aldatra.jilinmamatong.tools;

import android.content.Context;

/**
 * 屏幕宽度与 px/dp 换算
 */
public class XmUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int initHW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 50 px at density 3 gives 16.67 + 0.5, so
        // 17.
        return (int) (px / density + 0.5f);
    }
}
