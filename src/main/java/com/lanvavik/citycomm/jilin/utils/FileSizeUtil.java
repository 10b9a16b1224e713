/*
 * Returns the byte count from FileHelper.getFolderSize for a path, converted to the unit chosen by
 * a SIZETYPE constant.
 */
package com.lanvavik.citycomm.jilin.utils;

import com.aldatra.jilinmamatong.tools.FileHelper;

import java.io.File;

/**
 * 文件或目录大小。
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType 1 B、2 KB、3 MB、4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = FileHelper.getFolderSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                // The divisors are powers of 1024: 1048576 is 1024² and 1073741824 is 1024³. For
                // example, 3145728 bytes with SIZETYPE_MB gives 3.0.
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            // SIZETYPE_B and any unknown type return the raw byte count.
            default:
                return size;
        }
    }

}
