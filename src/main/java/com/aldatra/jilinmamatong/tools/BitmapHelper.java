package com.aldatra.jilinmamatong.tools;

import android.graphics.Bitmap;

/**
 * 图片工具
 */
public class BitmapHelper {

    /**
     * 图片占用的字节数
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }
}
