/*
 * Measures and empties the app's internal and external cache directories through FileHelper. The
 * two sizes are added together and shown as a K, KB, MB or GB string.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;

import com.aldatra.jilinmamatong.tools.FileHelper;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部和外部缓存目录）：大小、清除。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = FileHelper.getFolderSize(context.getCacheDir());
        size += FileHelper.getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // Passes false to FileHelper.deleteFolderFile for each directory. The external one is
        // skipped when getExternalCacheDir returns null.
        FileHelper.deleteFolderFile(context.getCacheDir().getPath(), false);
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileHelper.deleteFolderFile(external.getPath(), false);
        }
    }


    /**
     * 如 "0K"、"12.50KB"、"1.20MB"
     */
    private static String getFormatSize(long bytes) {
        // For example, 500 bytes is 0.49 KB and gives "0K", 12800 bytes gives "12.50KB", and
        // 1258291 bytes is 1228.8 KB, which is 1.2 MB and gives "1.20MB".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // HALF_UP rounds to two places, and toPlainString avoids exponent notation.
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
