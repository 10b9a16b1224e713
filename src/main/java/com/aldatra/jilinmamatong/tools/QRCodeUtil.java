/*
 * Encodes text as a QR code with zxing at the requested pixel size, copies the module matrix into
 * an ARGB bitmap of black and white pixels, and can paint a scaled logo over the center. Empty
 * text, a non-positive size or an encoding failure gives null.
 */
package com.aldatra.jilinmamatong.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing），可在中间放 logo
 */
public class QRCodeUtil {

    /**
     * @param text   二维码内容
     * @param width  宽（px）
     * @param height 高（px）
     * @param logo   中间的 logo，可为 null
     * @return 二维码图片，内容为空或生成失败时返回 null
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        if (StringTool.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 最高纠错级别，中间盖上 logo 仍能识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // MARGIN 1 keeps a quiet zone of one module around the code instead of zxing's wider
            // default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are filled row by row at index y * width + x, the layout setPixels
                    // expects with stride width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
                addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * logo 缩放到二维码的 1/5 画在正中
     */
    private static void addLogo(Bitmap qrBitmap, Bitmap logo) {
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        // The logo's longer side becomes a fifth of the code's shorter side. For a 500x500 code
        // and a 200x100 logo, scale is 500 / 5 / 200 = 0.5, so the logo is drawn at 100x50 with
        // left 200 and top 225.
        float scale = Math.min(qrWidth, qrHeight) / 5f / Math.max(logo.getWidth(), logo.getHeight());
        int logoWidth = Math.round(logo.getWidth() * scale);
        int logoHeight = Math.round(logo.getHeight() * scale);
        int left = (qrWidth - logoWidth) / 2;
        int top = (qrHeight - logoHeight) / 2;
        Canvas canvas = new Canvas(qrBitmap);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
    }
}
