/*
 * Builds the settings screen and handles its rows: password change, cache clearing, account
 * removal, logout, privacy policy, about page and a version check. The version check posts the
 * install id, device type and any logged-in account to a cloud endpoint. If the returned version
 * sequence compares higher than the installed version name, it shows an update prompt. Accepting
 * the prompt requests storage permission, starts the APK download and opens a progress dialog.
 * Progress goes to the dialog, or to a notification while the dialog is hidden. A finished APK is
 * installed only if its signatures match this app's, and its path is kept so an install-permission
 * result can retry.
 */
package com.aldatra.jilinmamatong.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivitySettingBinding;
import com.aldatra.jilinmamatong.dialog.CommonDialog;
import com.aldatra.jilinmamatong.dialog.UpdateProgressDialog;
import com.aldatra.jilinmamatong.dialog.VersionUpdateDialog;
import com.aldatra.jilinmamatong.entity.AppVersion;
import com.aldatra.jilinmamatong.entity.EventbusEntity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;
import com.aldatra.jilinmamatong.tools.FileHelper;
import com.aldatra.jilinmamatong.tools.GlideCacheUtil;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in layoutId and read by initView and every click and dialog callback, so layoutId
     * has to run before any of them.
     */
    private ActivitySettingBinding binding;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,SettingActivity.class));
    }

    @Override
    protected ViewGroup layoutId() {
        // Inflates the view binding and returns its root as this screen's layout.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.layoutChangePass.setOnClickListener(this);
        binding.layoutClearCache.setOnClickListener(this);
        binding.layoutUnregister.setOnClickListener(this);
        binding.btnLoginout.setOnClickListener(this);
        binding.layoutCheckVersion.setOnClickListener(this);
        binding.layoutYszc.setOnClickListener(this);
        // The cache size is computed once here; clearing the cache later writes a fixed "0.0kb"
        // label instead of measuring again.
        binding.tvCacheSize.setText(GlideCacheUtil.getInstance().getCacheFileSize(this));

        binding.tvVersionName.setText("v"+ Utils.getVersionName(this));

        // The toggle's new state is only logged; nothing is stored or sent.
        binding.swicthTui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("MMT", "onCheckedChanged: "+b );
            }
        });

        binding.layoutAboutus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; views that have no case here do nothing.
        switch(v.getId()) {
            case R.id.layout_change_pass:
                ChangePwdActivity.startActivity(this);
                break;
            case R.id.layout_clear_cache:
                // "取消" sits on the positive button and only dismisses. "确认清理" sits on the negative
                // button, clears the Glide image cache and resets the size label.
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否清理应用缓存")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("确认清理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        binding.tvCacheSize.setText("0.0kb");
                    }
                }).show();
                break;
            case R.id.layout_unregister:
               UnregisterActivity.startActivity(this);
                break;
            case R.id.btn_loginout:
                loginout();
                break;
            case R.id.layout_check_version:
                queryNewVersion();
                break;
            case R.id.layout_yszc:
                //隐私政策
                CommonWebActivity.startActivity(this,"隐私政策",Constants.YSZC_URL);
                break;
            case R.id.layout_aboutus:
                AboutUsActivity.startActivity(this);
                break;
        }
    }

    /**
     * 退出登录
     */
    private void loginout() {
        // The "暂不退出" handler is empty; only "确认退出" changes any state.
        new CommonDialog(this).builder().setTitle("温馨提示")
        .setMsg("是否确认退出登录")
        .setNegativeButton("暂不退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setPositiveButton("确认退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logout installs a fresh User object rather than null, so later getmUser
                        // calls still return an object. The EventBus post with refreshHomeBtn set
                        // lets subscribers refresh before this screen finishes.
                        User user=new User();
                        JieApplication.instance().setmUser(user);
                        showToast("退出登录成功");
                        EventbusEntity entity=new EventbusEntity();
                        entity.setRefreshHomeBtn(true);
                        EventBus.getDefault().post(entity);
                        finish();
                    }
                }).show();
    }

    /**
     * versionUpdateDialog holds the download progress dialog and updateDialog holds the update
     * prompt. appVersionInfo is the version last shown, which the progress notification reads for
     * its text.
     */
    private UpdateProgressDialog versionUpdateDialog;
    private VersionUpdateDialog updateDialog;
    private AppVersion appVersionInfo;
    private void queryNewVersion() {
        User user = JieApplication.instance().getmUser();
        JSONObject repJson = new JSONObject();
        repJson.put("instid", Constants.INSTID);
        repJson.put("devicetype", "1");
        // userid is sent only for a user with a non-empty account number, so logged-out checks
        // carry just instid and devicetype.
        if (user != null && !StringTool.isEmpty(user.getAccno())) {
            repJson.put("userid", user.getAccno());
        }
        // Both the success path and the business-error path hand the body to parseNewVersion. A
        // transport error only calls hideLoadingDialog.
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl("/devops/app/version/get/new"), ServerHelper.repData(repJson), new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                Log.e("MMT", "版本更新success: "+s);
                parseNewVersion(s);
            }

            @Override
            public void httpSuccessButError(int i, String s, String s1, String s2) {
                Log.e("MMT", "版本更新: "+s);
                parseNewVersion(s);
            }

            @Override
            public void error(int i, Exception e) {
                hideLoadingDialog();
            }
        });

    }

    /**
     * 解析版本信息
     * @param result
     */
    private void parseNewVersion(String result){
        // Proceeds only when the result field equals RESULT_SUCCESS. An empty data object shows
        // the "latest version" toast. A non-empty one is mapped to AppVersion with Gson.
        JSONObject resultJson = JSONObject.parseObject(result);
        String responseStatus = resultJson.getString(Constants.RESULT);
        if (responseStatus.equals(Constants.RESULT_SUCCESS)) {
            JSONObject dataJson = resultJson.getJSONObject("data");
            if (dataJson.size() > 0) {
                JSONObject versionJson = dataJson.getJSONObject("appversion");
                AppVersion version = new Gson().fromJson(versionJson.toString(), new TypeToken<AppVersion>() {
                }.getType());

                //有新版本
                if (Utils.compareVersion(version.getVersionseq(), Utils.getVersionName(this)) > 0) {
                    Log.e("MMT","parseNewVersion: 版本更新");
                    showUpdateView(version);
                }
            } else {
                showToast("已经是最新版本了！");
            }
        }
    }

    /**
     * 弹出版本信息
     * @param version
     */
    private void showUpdateView(AppVersion version) {
        // Kept so displayNotificationMessage can show the description. An updateflag of "1" marks
        // a forced update for the prompt.
        appVersionInfo = version;
        boolean isFocus = version.getUpdateflag().equals("1");
        updateDialog = new VersionUpdateDialog();
        updateDialog.setUpdateListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {
            @Override
            public void onClickUpdate(boolean isFoucs) {
                // The forced flag passed on is the one the dialog reports back, not the local
                // isFocus.
                checkPermission(isFoucs, version);
            }

            @Override
            public void onClickCancel() {

            }
        });
        updateDialog.setContent(version.getVersiondesc()).setIsFoucs(isFocus).setUpdateText("立即更新").show(getSupportFragmentManager(), "version");
    }

    /**
     * 检查应用程序下载权限
     *
     * @param isFoucs
     * @param mAppVersion
     */
    private void checkPermission(boolean isFoucs, AppVersion mAppVersion) {
        // Download starts only when the permission callback's flag is true. A denial does nothing,
        // so the prompt's update button can be pressed again.
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XXPermissions.with(this).permission(list).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> list, boolean b) {
                if (b) {
                    showDownLoadView(mAppVersion, isFoucs);
                }
            }

            @Override
            public void noPermission(List<String> list, boolean b) {

            }
        });
    }

    /**
     * 显示下载进度弹框
     *
     * @param mAppVersion
     * @param isFoucs
     */
    private void showDownLoadView(AppVersion mAppVersion, boolean isFoucs) {
        // The download starts before showDialog creates the progress dialog. Progress callbacks
        // that arrive earlier still update newProgress but reach no view, because of the null
        // check in downLoadProgress.
        downLoadApk(mAppVersion);
        showDialog(mAppVersion, isFoucs);

    }

    // 要下载的APK地址
    private void downLoadApk(AppVersion mAppVersion) {
        // Every download goes to FileHelper.createAPKFileDir under the fixed name
        // Constants.APK_NAME.
        downloadAsyn(mAppVersion.getDownurl(), FileHelper.createAPKFileDir(), Constants.APK_NAME);
    }

    private void downloadAsyn(String url, String filePath, String fileName) {
        // The progress callback's fraction is scaled and truncated to a whole percent out of 100,
        // for example 0.456 becomes (int) 45.6 = 45.
        JieApplication.instance().getHttpTool().download(url, filePath, fileName, new HttpTool.HttpDownloadFileResult() {
            @Override
            public void success(int i, File file) {
                Log.e("MMT", "success: " + file.getAbsolutePath());
                downLoadSuccess(file.getAbsolutePath());
            }

            @Override
            public void error(int i, Exception e) {
                Log.e("MMT", "error: " + e.getMessage());
                downLoadFailed(e.getMessage());
            }
        }, new HttpTool.HttpDownloadFileProgressResult() {
            @Override
            public void inProgress(float v, long l, int i) {
                downLoadProgress((int) (v * 100), 100);
            }
        });

    }

    /**
     * 显示更新进度
     *
     * @param mAppVersion
     * @param isFoucs
     */
    private void showDialog(AppVersion mAppVersion, boolean isFoucs) {
        // A new progress dialog is created on each download. isFoucs is forwarded so a forced
        // update can be marked as such.
        versionUpdateDialog = new UpdateProgressDialog();
        versionUpdateDialog.setIsFouce(isFoucs);
        versionUpdateDialog.show(getSupportFragmentManager(), "downloadfoucs");
    }

    /**
     * 下载失败
     */
    private void downLoadFailed(String eMsg) {
        // Both null checks are needed because the dialog may not exist yet, and the manager is
        // only fetched once a notification was needed.
        Toast.makeText(this, eMsg, Toast.LENGTH_SHORT).show();
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
        }
        if (mNotifiManager != null) {
            mNotifiManager.cancel(notifyId);
        }
    }

    /**
     * 下载完成
     *
     * @param file
     */
    private void downLoadSuccess(String file) {
        //执行安装
        Log.e("333333", "downLoadSuccess: 下载成功：" + file);

        // The dialog and notification are cleared before handing the file to install. The
        // notification is cancelled by the same notifyId it was posted under.
        if (versionUpdateDialog != null) {
            versionUpdateDialog.dismiss();
        }
        if (mNotifiManager != null) {
            mNotifiManager.cancel(notifyId);
        }
        install(file);
    }

    /**
     * 下载进度
     *
     * @param loading
     * @param totalSize
     */
    private void downLoadProgress(int loading, int totalSize) {
        // Acts only when the percent differs from the last one seen and is at most 100. Callbacks
        // at 45.1 and 45.9 both truncate to 45, so only the first updates anything. The dialog is
        // updated even while hidden. A notification is posted only while the dialog is not
        // visible, and the manager is fetched lazily at that point.
        if (loading!=newProgress&& loading <= 100 ) {
            newProgress = loading;
            if (versionUpdateDialog != null) {
                versionUpdateDialog.setDownloadIndex(loading);
                if (!versionUpdateDialog.isVisible()) {
                    if (mNotifiManager == null) {
                        mNotifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    }

                    displayNotificationMessage(newProgress, appVersionInfo);
                }
            }
        }
    }



    private void displayNotificationMessage(int percent, AppVersion mAppVersion) {
        // The notification field doubles as a built-once flag. On Android O and later, a
        // high-importance channel named after the package is created first. The pre-O builder is
        // additionally marked ongoing.
        if (notification == null) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(JieApplication.instance().getPackageName(), "download", NotificationManager.IMPORTANCE_HIGH);
                mNotifiManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(this).setChannelId(JieApplication.instance().getPackageName())
                        .setContentTitle("码码通版本更新")
                        .setContentText("下载进度：" + percent + "%")
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.mipmap.logo)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mAppVersion.getVersiondesc()));
                notification = builder.build();
            } else {
                builder = new NotificationCompat.Builder(this).setContentTitle("码码通版本更新")
                        .setContentText("下载进度：" + percent + "%")
                        .setSmallIcon(R.mipmap.logo)
                        .setOngoing(true)
                        .setProgress(100, 0, false)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mAppVersion.getVersiondesc()))
                        .setChannelId(JieApplication.instance().getPackageName());
                notification = builder.build();
            }

        }
         // Every call updates the shared builder's text and bar and re-posts under notifyId,
         // replacing the previous notification. mNotifiManager must already be set, which
         // downLoadProgress ensures.
         builder.setContentText("下载进度:"+percent + "%").setProgress(100,percent,false);

        mNotifiManager.notify(notifyId, builder.build());
    }

    private NotificationManager mNotifiManager;
    private NotificationCompat.Builder builder;
    private RemoteViews contentView;
    private Notification notification;
    /**
     * The same id is used for notify and cancel, so progress updates replace one notification and
     * the success or failure paths remove it.
     */
    private int notifyId = 1011;
    private int oldProcress;
    /**
     * The last percent acted on; starting at 0 means an initial 0% callback is filtered out.
     */
    private int newProgress;

    /**
     * Remembered so onActivityResult can retry the install with the last path.
     */
    private String  installPath="";
    public void install(String installFilePath) {
        this.installPath=installFilePath;
        // An APK whose signatures do not match this app's is rejected with a toast and never
        // reaches FileHelper.installAPK.
        if (!isSignedLikeThisApp(installFilePath)) {
            showToast("安装包校验失败");
            return;
        }
        FileHelper.installAPK(this, installFilePath);
    }

    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            // True only if the archive was parsed, carries at least one signature, and its
            // signature array equals the installed package's element by element in order. A
            // NameNotFoundException for this app's own package yields false.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for INSTALL_PERMISS_CODE retries, reusing installPath.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.INSTALL_PERMISS_CODE) {
                install(installPath);
            }
        }
    }

    /**
     * Returns true only for an HTTP 200 response. Malformed URLs and IO failures are printed and
     * yield false. The request runs on the calling thread.
     */
    private boolean checkURL(String mUrl) {
        boolean result = false;
        HttpURLConnection con;
        try {
            con = (HttpURLConnection) new URL(mUrl).openConnection();
            result = con.getResponseCode() == 200;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
