/*
 * Compresses a Bitmap into PNG bytes in memory and, when asked, recycles the source bitmap
 * afterwards.
 */
package com.lanvavik.citycomm.jilin.zxing.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转字节（微信分享的缩略图），与新版 ShareActivity 的同名私有方法相同
 */
public class BitmapUtil {

    /**
     * 以 PNG 压缩成字节；needRecycle 为 true 时回收原图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, because a recycled bitmap can no longer be
            // compressed.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
