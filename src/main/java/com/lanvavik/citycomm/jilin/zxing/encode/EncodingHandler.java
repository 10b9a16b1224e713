/*
 * Draws a QR code for a string into an ARGB_8888 bitmap. The text is re-encoded so its UTF-8 bytes
 * reach the symbol unchanged, QRCodeWriter builds a BitMatrix, and each module is copied into a
 * black or white pixel.
 */
package com.lanvavik.citycomm.jilin.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成乘车二维码图片（zxing core）
 */
public class EncodingHandler {

    /**
     * @param str              二维码内容
     * @param widthAndHeight   图片边长（px）
     * @return 黑白二维码，边长 widthAndHeight
     */
    public static Bitmap create2Code(String str, int widthAndHeight) throws WriterException, UnsupportedEncodingException {
        // 内容按 UTF-8 的字节原样放进二维码（字节模式，不加字符集声明），扫码设备读到的就是这些字节
        String content = new String(str.getBytes("UTF-8"), "ISO-8859-1");
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Must match the charset used to build content above. ISO-8859-1 maps each character back
        // to exactly one byte, so "中" becomes three characters and then the same three bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // Leaves a quiet zone of one module instead of zxing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The bitmap size is taken from the returned matrix.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: index y*width+x matches setPixels with stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
