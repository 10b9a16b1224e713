package com.belvabex.mpweex.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeChatInstallChecker {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** True when WeChat is installed; throws NameNotFoundException when it isn't. */
    public static boolean isWeChatInstalled(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0) != null;
    }
}
