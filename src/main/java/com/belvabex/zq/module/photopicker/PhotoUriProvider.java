package com.belvabex.zq.module.photopicker;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The SDK's file provider (authority "&lt;package&gt;.weex.provider"), through which other apps,
 * such as the crop app, get to picked files.
 */
public class PhotoUriProvider extends FileProvider {
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".weex.provider", file);
    }
}
