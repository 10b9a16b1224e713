/*
 * Creates a QR bitmap with an optional logo in the middle by passing text, size and logo unchanged
 * to the tools QRCodeUtil.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.graphics.Bitmap;

/**
 * 生成二维码（中间可带 logo），同新版本的 tools.QRCodeUtil。
 */
public class QRCodeUtil {

    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        return com.aldatra.jilinmamatong.tools.QRCodeUtil.createImage(text, width, height, logo);
    }
}
