package com.belvabex.mpweex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Status bar height: the system dimension, or the height measured on an activity's window once
 * applyStatusBarHeight has run.
 */
public class StatusBarHeightHelper {
    private static int measuredHeight = 0;

    public static int getStatusBarHeight(Context context) {
        if (measuredHeight > 0) {
            return measuredHeight;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Measures the status bar on the activity's window (the top of its visible frame), when laid out. */
    public static void applyStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            measuredHeight = frame.top;
        }
    }
}
