/*
 * Loads an image file as a downscaled bitmap that has been recompressed as JPEG, and converts
 * bitmaps to and from Base64 by delegating to BitmapUtil.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aldatra.jilinmamatong.tools.BitmapUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片：按路径读取并压缩，Base64 互转（同新版本的 tools.BitmapUtil）。
 */
public class BitmapUtils {

    /**
     * 读取图片：长边缩到 800px 以内，JPEG 质量逐步降低到 100KB 以内。
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For a 3000 px side, 3000/2 = 1500 and
        // 3000/4 = 750, so sampleSize is 4.
        while (longSide / sampleSize > 800) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the file is missing or cannot be decoded.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 from 100 and stops at 10 even if the output is still above 100 KB,
        // so there are at most nine retries.
        while (baos.size() > 100 * 1024 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decoding the compressed bytes returns a bitmap that carries the JPEG quality loss but
        // keeps the same pixel size.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    public static Bitmap base64ToBitmap(String base64) {
        return BitmapUtil.base642Bitmap(base64);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return BitmapUtil.bitmap2Base64(bitmap);
    }
}
