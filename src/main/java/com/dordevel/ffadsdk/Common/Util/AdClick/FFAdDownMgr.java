/*
 * Starts an already installed app, or otherwise downloads and installs its APK. down first tries
 * to launch the installed package and notifies the listener before doing so. Without an installed
 * app, a download URL leads to startDownFile, placed behind a confirmation dialog on non-Wi-Fi
 * networks when AlertNoWifi is set. Without a download URL, it falls back to the click-through
 * page. startDownFile ignores a URL that is already downloading and installs the APK once the
 * download finishes.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.R;

import java.io.File;

/**
 * download管理类
 *
 */

public class FFAdDownMgr {

    private static volatile FFAdDownMgr instance;
    /**
     * Defaults to true, and because the instance is shared, setAlertNoWifi affects every later
     * download.
     */
    private boolean AlertNoWifi = true;//无wifi下是否提示

    private FFAdDownMgr() {
    }

    public static FFAdDownMgr getInstance() {
        if (instance == null) {
            instance = new FFAdDownMgr();
        }

        return instance;
    }

    /**
     * 无wifi时是否提示
     *
     * @param alertNoWifi
     */
    public void setAlertNoWifi(boolean alertNoWifi) {
        AlertNoWifi = alertNoWifi;
    }


    /**
     * 下载应用
     *
     * @param context
     * @param clickModel
     * @param onClickListener
     */
    public void down(final Context context, final FFAdClickModel clickModel, final View.OnClickListener onClickListener) {
        String packageName = clickModel.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            if (FileDownloadUtils.checkApkExist(context, packageName)) {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                // A null launch intent means the app has no launchable activity, so control falls
                // through to the download path even though the app is installed.
                if (intent != null) {
                    if (onClickListener != null) {
                        onClickListener.onClick(null);
                    }

                    // NEW_TASK lets a context that may not be an Activity start the other app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                    return;
                }
            }
        }

        if (!TextUtils.isEmpty(clickModel.getDownUrl())) {
            if (AlertNoWifi && NetWorkUtil.isNetworkNotOnWifiType(context)) {
                FileDownloadUtils.showNetWorkNotWifiDialog(context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the button value equal to this id starts the download and notifies
                        // the listener, so dismissing the dialog any other way does neither.
                        if (i == R.id.dialog_ok) {
                            startDownFile(context, clickModel);

                            if (onClickListener != null) {
                                onClickListener.onClick(null);
                            }
                        }
                    }
                });
            } else {
                // On this path the listener fires before the download starts, whereas in the
                // dialog path it fires after.
                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }

                startDownFile(context, clickModel);
            }
        } else {
            if (onClickListener != null) {
                onClickListener.onClick(null);
            }

            // The listener is still notified here, and the error below is logged even when the
            // jump succeeds.
            if (!TextUtils.isEmpty(clickModel.getClickThrough())) {
                FFAdJumpMgr.getInstance().jump(context, clickModel);
            }

            FFAdLogger.e("发生错误，下载地址为null");
        }
    }

    /**
     * 开始下载
     *
     * @param context
     * @param clickModel
     */
    private void startDownFile(final Context context, FFAdClickModel clickModel) {
        String downUrl = clickModel.getDownUrl();
        String appName = clickModel.getAppName();
        // Prevents a second download of the same URL and shows the app name in the toast when one
        // is known.
        if (HttpUtils.isDownloading(downUrl)) {
            Toast.makeText(context, TextUtils.isEmpty(appName) ? ("正在下载...") : ("正在下载" + appName), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, "开始下载...", Toast.LENGTH_LONG).show();
        HttpUtils.doGetApkFile(context, downUrl,
                new HttpCallbackModelListener<File>() {

                    @Override
                    public void onFinish(File file) {
                        // A null file skips installation. onError is empty, so a failed download
                        // shows the user nothing beyond the starting toast.
                        if (file == null) {
                            return;
                        }
                        FileDownloadUtils.installApk(context, file);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

}
