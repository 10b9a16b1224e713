package com.belvabex.zq.mis.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /**
     * The SDK's storage folder: "mpweex" in the app's external files folder, or in its internal
     * files folder when there is no external storage. Created when missing.
     */
    public static File getStorageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "mpweex");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
