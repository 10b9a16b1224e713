/*
 * Builds and shows an update prompt for one activity. The activity, download URL and force flag
 * are fixed at construction and read again when the dialog is built and when its button is tapped.
 * Tapping the positive button dismisses the dialog and hands the URL and the shown message to
 * UpdateService.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldatra.jilinmamatong.service.UpdateService;

/**
 * 版本更新提示；确定后由新版本的 UpdateService 下载并安装。强制更新时不能取消。
 */
public class AppDownLoadUtil {

    private final Activity mActivity;
    private final String mUrl;
    private final boolean mForce;

    public AppDownLoadUtil(Activity activity, String url, boolean force) {
        mActivity = activity;
        mUrl = url;
        mForce = force;
    }

    public void showUpdateNoticeDialog(String title, final String message) {
        // With force set, setCancelable(false) blocks back and outside taps, and the negative
        // button below is never added, so the update button is the only way to close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!mForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The same message text shown in the dialog is passed on together with the
                        // URL.
                        UpdateService.startService(mActivity, mUrl, message);
                    }
                });
        // The negative button exists only in the optional case, and it just dismisses the dialog
        // without starting any download.
        if (!mForce) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
