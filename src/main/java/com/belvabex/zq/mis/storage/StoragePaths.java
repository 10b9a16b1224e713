package com.belvabex.zq.mis.storage;

import android.content.Context;

import com.belvabex.zq.mis.util.StorageUtils;

import java.io.File;

public class StoragePaths {
    /** The folder under which downloaded packages ("mps") are kept: the SDK's storage folder. */
    public static File getBaseDir(Context context) {
        return StorageUtils.getStorageDir(context);
    }
}
