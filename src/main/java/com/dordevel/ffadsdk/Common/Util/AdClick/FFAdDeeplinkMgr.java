/*
 * Opens an app through the model's deep-link URI and falls back to downloading the app or opening
 * its page. If a package name is given but that app is not installed, it sends the click to
 * FFAdDownMgr when there is a download URL, or otherwise to FFAdJumpMgr with the click-through
 * URL, without trying the link. If starting the link throws, the same fallback order applies.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;

/**
 * deeplink管理类
 *
 */

public class FFAdDeeplinkMgr {
    private static volatile FFAdDeeplinkMgr instance;

    private FFAdDeeplinkMgr() {
    }

    public static FFAdDeeplinkMgr getInstance() {
        if (instance == null) {
            instance = new FFAdDeeplinkMgr();
        }

        return instance;
    }

    /**
     * 唤起应用
     *
     * @param context
     * @param clickModel
     */
    public void deepLink(Context context, FFAdClickModel clickModel) {
        String packageName = clickModel.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            // Only a missing app triggers this early fallback, and if both URLs are empty the deep
            // link is still attempted.
            if (!FileDownloadUtils.checkApkExist(context, packageName)) {
                if (!TextUtils.isEmpty(clickModel.getDownUrl())) {
                    FFAdDownMgr.getInstance().down(context, clickModel, null);
                    return;
                } else if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                    FFAdJumpMgr.getInstance().jump(context, clickModel.getClickThrough());
                    return;
                }
            }
        }

        // Reached when no package name is given, when the app is installed, or when there is no
        // fallback URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickModel.getDeepLink()));
            // NEW_TASK is required because the activity is started from the application context,
            // which is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(clickModel.getDownUrl())) {
                FFAdDownMgr.getInstance().down(context, clickModel, null);
            } else if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                FFAdJumpMgr.getInstance().jump(context, clickModel.getClickThrough());
            }
        }

    }
}
