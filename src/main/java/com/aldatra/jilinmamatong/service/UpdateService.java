/*
 * Downloads an APK from a URL passed in the start intent, shows download progress in a
 * notification, and opens the system installer when the file is complete. onStartCommand stores
 * the URL and version text and starts a background thread running downloadApkFile. That thread
 * streams the response into a fixed file name and reports progress, success or failure as messages
 * to handler, which is created with the service on the main thread. The handler makes the
 * notification updates and the install and stopSelf calls. Progress reaches
 * displayNotificationMessage only when the percentage rises, and a failure shows a short toast and
 * stops the service.
 */
package com.aldatra.jilinmamatong.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.tools.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    public static final String SERVICE_ACTION = "com.sayfuns.service.versionupdate";
    /**
     * Extra keys for the download URL and for the text shown as the notification's expanded
     * description.
     */
    public static final String APK_URL = "apk_url",APK_VERSION = "apk_version";
    private final String APK_NAME = "mamatong.apk";
    /**
     * mVersionDesrc holds the APK_VERSION extra, shown as big text in the notification.
     */
    private String mApkUrl, mVersionDesrc = "";// 版本描述
    private String mApkFileLocalPath;// apk文件本地路径
    /**
     * Message codes sent from the download thread to handler.
     */
    private final int MSG_LOADING = 1,
            MSG_LOAD_SUCCESS = 2,MSG_LOAD_FAILED = 3;
    private int mLoadingProcess;
    private NotificationManager mNotifiManager;
    private RemoteViews contentView;
    /**
     * Last percentage shown. Progress messages at or below it are dropped, which avoids reposting
     * the same value.
     */
    private int mOldProcess = 0;
    private NotificationCompat.Builder builder;
    private Notification notification;

    public static void startService(Context context, String apkUrl, String apkVersion) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(SERVICE_ACTION);
        intent.putExtra(APK_URL, apkUrl);
        intent.putExtra(APK_VERSION, apkVersion);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent makes this call throw, and the catch then stops the service.
            mApkUrl = intent.getStringExtra(APK_URL);
            mVersionDesrc = intent.getStringExtra(APK_VERSION);
            downLoadApk();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void downLoadApk() {
        // The manager is fetched before the thread starts, so it is already set when handler posts
        // the first progress notification.
        mNotifiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        new Thread() {
            public void run() {
                downloadApkFile();
            };
        }.start();
    }
    /**
     * Builds the notification on the first call only, then updates the shared builder's text and
     * progress and reposts it under id 0, replacing the previous one. For example, process 37
     * shows 37% with the bar at 37 of 100.
     */
    private void displayNotificationMessage(int process) {

        if (notification == null) {
            Intent intent = new Intent(this, this.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent intent2 = PendingIntent.getActivity(this, 0, intent, 0);

            // On API 26 and later a channel must exist before posting. Its id is the package name,
            // which is also set on the builder in both branches.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(JieApplication.instance().getPackageName(),
                        "download", NotificationManager.IMPORTANCE_HIGH);
                mNotifiManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(this);
                notification = builder.setChannelId(JieApplication.instance().getPackageName())
                        .setContentTitle("码码通版本更新")
                        .setContentText("下载进度：" + 0 + "%")
                        .setProgress(100, 0, false)
                        .setSmallIcon(R.mipmap.logo)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mVersionDesrc))
                        .build();
            } else {
                //进度条通知构造者
                notification = (builder = new NotificationCompat.Builder(this)
                        .setContentTitle("码码通版本更新") //标题
                        .setContentText("下载进度：" + 0 + "%") //内容
                        .setSmallIcon(R.mipmap.logo) //小图标
                        .setOngoing(true) //通知栏本身不可删除
                        .setProgress(100, 0, false) // 进度条
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mVersionDesrc))
                        .setChannelId(JieApplication.instance().getPackageName()))
                        .build();
            }
        }

        Log.e("111", "displayNotificationMessage下载进度: " + process);
        // The builder is rebuilt on each call with the new text and progress. Id 0 matches the
        // cancel made on success.
        builder.setContentText("下载进度:" + process + "%")
                .setProgress(100, process, false);
        mNotifiManager.notify(0, builder.build());
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName, int importance){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        } else {
            return null;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A message is processed only when the current thread is not interrupted.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case MSG_LOADING:
                        mLoadingProcess = msg.arg1;
                        // Only rising values are shown. For example, readings 3, 3, 4 post
                        // notifications for 3 and 4.
                        if (mLoadingProcess > mOldProcess) {
                            displayNotificationMessage(mLoadingProcess);
                            mOldProcess = mLoadingProcess;
                        }

                        break;
                    case MSG_LOAD_SUCCESS:
                        // Removes the progress notification before the installer opens.
                        mNotifiManager.cancel(0);
                        installApk();
                        // The service stops right after launching the installer, which runs as its
                        // own activity.
                        stopSelf();
                        break;
                    case MSG_LOAD_FAILED:
                        Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        stopSelf();
                        break;
                }
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * 这是下载的具体方法
     */
    private void downloadApkFile() {

        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(mApkUrl);

            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(true);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");

            httpConnection.connect();

            int responseCode = httpConnection.getResponseCode();
            // Any status other than 200 is reported as a failure and ends the thread. The finally
            // block still runs.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
                return;
            }
            inputStream = httpConnection.getInputStream();
            // When the server sends no length this is -1, so the computed percentage is negative,
            // never exceeds mOldProcess, and no progress is shown.
            int length = httpConnection.getContentLength();

            if (null != inputStream) {
                File apkFile;
                // The file name is fixed and the stream is opened with append false, so each
                // download overwrites the previous file.
                apkFile = new File(FileHelper.createAPKFileDir(), APK_NAME);
                mApkFileLocalPath = apkFile.getAbsolutePath();
                fileOutputStream = new FileOutputStream(apkFile, false);

                byte buf[] = new byte[1024];
                int readByte = 0;
                float current = 0.0f;
                while ((readByte = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, readByte);
                    current += readByte;
                    // Percentage of bytes received so far. For example, 512000 of 1024000 bytes
                    // gives 50.
                    int process = (int) (100 * current / length);
                    // A message is sent for every read of up to 1024 bytes, and handler filters
                    // out the repeats.
                    sendMsg(MSG_LOADING, process);
                }
                fileOutputStream.flush();
                // Sent only after the whole stream is read and flushed, so the installer sees the
                // complete file.
                sendMsg(MSG_LOAD_SUCCESS, 0);
            }

            httpConnection.disconnect();
        } catch (Exception e) {
            // Any exception, including a malformed or null URL, is reported as a failure.
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, closing whichever streams were
            // opened and disconnecting.
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpConnection) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Wraps a code and a percentage into a Message for handler, which handles it on the main
     * thread.
     */
    private void sendMsg(int flag, int process) {
        Message msg = new Message();
        msg.what = flag;
        msg.arg1 = process;
        handler.sendMessage(msg);
    }

    private void installApk() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 a file URI cannot be shared with another app, so a content URI from the
        // FileProvider is used and read permission is granted. Older versions pass the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(UpdateService.this,"com.lanvavik.citycomm.jilin.provider",new File(mApkFileLocalPath));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(mApkFileLocalPath)), "application/vnd.android.package-archive");
        }
        // NEW_TASK is required because startActivity is called from a Service, not from an
        // Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
