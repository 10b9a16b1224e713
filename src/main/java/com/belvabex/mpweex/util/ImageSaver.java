package com.belvabex.mpweex.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Image files in the shared picture collection: new entries, saving, scaled decoding, sizes and
 * base64.
 */
public class ImageSaver {

    /** A new, empty entry in the pictures collection, or null when none could be made. */
    public static Uri createImageUri(Context context, String displayName, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Writes the bitmap to the entry at full quality; false when there is no bitmap, entry or stream. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format) throws IOException {
        if (bitmap == null || uri == null) {
            return false;
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            return false;
        }
        try {
            return bitmap.compress(format, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the file scaled down, keeping its aspect: with maxSide so that neither side exceeds
     * it, else to the given width, else to the given height. An image already within the limit is
     * not enlarged. Null when the file can't be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, Integer maxSide, Integer width, Integer height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }
        float scale = 1f;
        if (maxSide != null) {
            scale = Math.min(1f, maxSide / (float) Math.max(w, h));
        } else if (width != null) {
            scale = Math.min(1f, width / (float) w);
        } else if (height != null) {
            scale = Math.min(1f, height / (float) h);
        }
        int targetW = Math.max(1, Math.round(w * scale));
        int targetH = Math.max(1, Math.round(h * scale));
        int sample = 1;
        while (w / (sample * 2) >= targetW && h / (sample * 2) >= targetH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null || (decoded.getWidth() == targetW && decoded.getHeight() == targetH)) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetW, targetH, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /** {"w": width, "h": height}; empty when the file is not a readable image. */
    public static Map<String, Integer> readImageSize(String path) {
        Map<String, Integer> size = new HashMap<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            size.put("w", options.outWidth);
            size.put("h", options.outHeight);
        }
        return size;
    }

    /** The bitmap as JPEG at full quality, base64 without line breaks. */
    public static String encodeBitmap(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            out.close();
        }
    }
}
