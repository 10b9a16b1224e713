// Stand-in for the FF ad SDK (com.dordevel.ffadsdk): installed-app check, the no-WiFi download
// prompt, and handing a downloaded APK to the system installer.
package com.dordevel.ffadsdk.Common.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dordevel.ffadsdk.FFCore.R;

import java.io.File;

public class FileDownloadUtils {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks before downloading over mobile data; the download button reports R.id.dialog_ok as
     * "which". context must be an Activity.
     */
    public static void showNetWorkNotWifiDialog(Context context, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("当前为非WiFi网络，继续下载将消耗流量，是否下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(dialog, R.id.dialog_ok);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Hands the APK to the system installer, through the app's FileProvider ("<package>.provider")
     * from Android 7 on.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
